/*
 * Fills the prediction layout from Global when the view is created: both team names, the time and
 * stadium on two lines, three captions, the WhatsApp line, and both flags loaded by URL through
 * the shared ImageLoader. It makes no request itself. For example, time "Noon" and stadium
 * "Nairobi" give a detail line of "Noon\nNairobi", as MainActivityTest checks.
 */
package com.belnebex.newtips.apps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.newtips.apps.R;
import com.belnebex.newtips.apps.util.Global;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the prediction held in Global. MainActivity writes fresh values into these views itself.
 */
public class FragmentPrediction extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prediction, container, false);
        ((TextView) view.findViewById(R.id.team_A_textView)).setText(Global.team_a);
        ((TextView) view.findViewById(R.id.team_B_textView)).setText(Global.team_b);
        ((TextView) view.findViewById(R.id.match_detail_text_view)).setText(Global.time + "\n" + Global.stadium);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_0)).setText(Global.caption_1);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_1)).setText(Global.caption_2);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_2)).setText(Global.caption_3);
        ((TextView) view.findViewById(R.id.text_whatsapp)).setText("WhatSApp For Live Prediction: " + Global.whatsapp_number);
        // displayImage loads in the background, so the flags can appear after this method returns;
        // Launch waits for a flag drawable for that reason.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(Global.team_a_image, (ImageView) view.findViewById(R.id.team_A_flag));
        imageLoader.displayImage(Global.team_b_image, (ImageView) view.findViewById(R.id.team_B_flag));
        return view;
    }
}
