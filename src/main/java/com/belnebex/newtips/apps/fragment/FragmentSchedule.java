/*
 * Each view creation requests the schedule. onSuccess stores the reply's "schedule" field only for
 * status "Success", and both callbacks then render Global.schedule as HTML. A rejected, malformed
 * or failed answer therefore shows the last accepted one.
 */
package com.belnebex.newtips.apps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.belnebex.newtips.apps.R;
import com.belnebex.newtips.apps.util.Global;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the upcoming matches as HTML and keeps them in Global.schedule, which is shown again when
 * a later fetch fails.
 */
public class FragmentSchedule extends Fragment implements RequestManager.RequestListener {
    TextView scheduleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html, container, false);
        scheduleTextView = view.findViewById(R.id.text_html);
        RequestManager.getInstance().get(Global.URL_MATCH_SCHEDULE, this, 1);
        return view;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int request_code) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.optString("status").equals("Success")) {
                // Only the HTML field is kept, unlike FragmentNews, which keeps the whole reply.
                Global.schedule = obj.getString("schedule");
            }
        } catch (Exception ex) {
            ex.toString();
        }
        // Runs even after a parse error, so a malformed reply still shows the kept schedule.
        scheduleTextView.setText(Html.fromHtml(Global.schedule));
    }

    @Override
    public void onError(String url, String result, int request_code) {
        // With no server, ScreensTest sets Global.schedule to "<p>Kept schedule</p>" and expects
        // the rendered "Kept schedule".
        scheduleTextView.setText(Html.fromHtml(Global.schedule));
    }
}
