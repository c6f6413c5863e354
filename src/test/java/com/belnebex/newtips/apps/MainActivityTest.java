/*
 * Checks MainActivity through WithBackend's menu helper. It covers the opening screen and its
 * values, the fragment and title each menu button brings up, back navigation, and a refetch that
 * writes new server values into the prediction views and into Global when the prediction screen is
 * reopened.
 */
package com.belnebex.newtips.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.belnebex.newtips.apps.fragment.FragmentDisclaimer;
import com.belnebex.newtips.apps.fragment.FragmentNews;
import com.belnebex.newtips.apps.fragment.FragmentPackage;
import com.belnebex.newtips.apps.fragment.FragmentPrediction;
import com.belnebex.newtips.apps.fragment.FragmentSchedule;
import com.belnebex.newtips.apps.util.Global;

import org.junit.Test;

public class MainActivityTest extends WithBackend {

    @Test
    public void opensOnPredictionShowingGlobal() throws Exception {
        // The server is stopped first so no fetch can overwrite the Global values set below; the
        // screen must show them exactly as set.
        backend.stop();
        Global.team_a = "Kenya";
        Global.team_b = "Nepal";
        Global.time = "Noon";
        Global.stadium = "Nairobi";
        Global.whatsapp_number = "123";
        MainActivity activity = main().get();
        assertTrue(activity.getCurrentFragment() instanceof FragmentPrediction);
        assertEquals(activity.getString(R.string.home_title_pridiction), text(activity, R.id.title_text));
        assertEquals("Kenya", text(activity, R.id.team_A_textView));
        assertEquals("Nepal", text(activity, R.id.team_B_textView));
        assertEquals("Noon\nNairobi", text(activity, R.id.match_detail_text_view));
        assertEquals("WhatSApp For Live Prediction: 123", text(activity, R.id.text_whatsapp));
    }

    @Test
    public void menuButtonSwapsScreenAndTitle() throws Exception {
        MainActivity activity = main().get();
        Class<?>[] screens = {FragmentSchedule.class, FragmentPackage.class, FragmentNews.class,
                FragmentDisclaimer.class, FragmentPrediction.class};
        int[] titles = {R.string.home_title_schedule, R.string.home_title_package, R.string.home_title_news,
                R.string.home_title_disclaimer, R.string.home_title_pridiction};
        // Button (i + 1) % 5 maps to screens[i]. Buttons 1 to 4 open schedule, package, news and
        // disclaimer, and button 0 returns to the prediction, which is last in both arrays.
        for (int i = 0; i < screens.length; i++) {
            openScreen(activity, (i + 1) % 5);
            assertEquals(screens[i], activity.getCurrentFragment().getClass());
            assertEquals(activity.getString(titles[i]), text(activity, R.id.title_text));
        }
    }

    @Test
    public void backReturnsToPredictionThenLeaves() throws Exception {
        MainActivity activity = main().get();
        openScreen(activity, 3);
        activity.onBackPressed();
        // The first back returns to the prediction without finishing, and the switch is waited
        // for; a second back from the prediction finishes the activity.
        idleUntil(() -> activity.getCurrentFragment() instanceof FragmentPrediction);
        assertEquals(activity.getString(R.string.home_title_pridiction), text(activity, R.id.title_text));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refetchWritesNewValuesIntoScreen() throws Exception {
        // Clearing team_a makes the first wait prove that "India" came from the fetched answer,
        // not from a Global value left by another test.
        Global.team_a = "";
        MainActivity activity = main().get();
        idleUntil(() -> text(activity, R.id.team_A_textView).equals("India"));
        assertNotNull(idleUntil(() -> ((ImageView) activity.findViewById(R.id.team_A_flag)).getDrawable()));
        // The served data is changed after the first load. Reopening the prediction through button
        // 0 must fetch again, since "Sri Lanka" can come from nowhere else.
        backend.data.getJSONObject("predictionInfo").getJSONObject("prediction_info")
                .getJSONObject("prediction").put("team_a", "Sri Lanka").put("caption_1", "Toss: Sri Lanka");
        openScreen(activity, 0);
        idleUntil(() -> text(activity, R.id.team_A_textView).equals("Sri Lanka"));
        assertEquals("Toss: Sri Lanka", text(activity, R.id.prediction_status_text_view_0));
        assertEquals("Sri Lanka", Global.team_a);
    }
}
