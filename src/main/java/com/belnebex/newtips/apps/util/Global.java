/*
 * Holds process-wide static strings: endpoint addresses built from one base address, and writable
 * fields for match, caption, audio, contact, schedule, news and package text.
 */
package com.belnebex.newtips.apps.util;

public class Global {
	
	public static String URL_BASE = "http://backend.example/api/";

	/**
	 * Each endpoint is concatenated from URL_BASE once, when the class loads, so reassigning
	 * URL_BASE later leaves these five unchanged.
	 */
	public static String URL_PREDICTION_INFO = URL_BASE + "predictionInfo";
	public static String URL_MATCH_SCHEDULE = URL_BASE + "upcomingmatches";
	public static String URL_DISCLAIMER = URL_BASE + "disclaimer";
	public static String URL_NEWS = URL_BASE + "news";
	public static String URL_NEWS_DETAIL = URL_BASE + "newsdetail";

	/**
	 * These are not final: any code may overwrite them, and readers get an empty string until
	 * something does.
	 */
	public static String team_a = "";
	public static String team_a_image = "";
	public static String team_b = "";
	public static String team_b_image = "";
	public static String match = "";
	public static String series = "";
	public static String stadium = "";
	public static String time = "";

	public static String caption_1 = "";
	public static String caption_2 = "";
	public static String caption_3 = "";
	public static String url_audio = "";

	public static String whatsapp_number = "";

	public static String schedule = "";
	public static String news = "";
	public static String package_1 = "";
	public static String package_2= "";
	public static String package_3 = "";
}
