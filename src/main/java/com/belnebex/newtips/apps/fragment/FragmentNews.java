/*
 * Inflates a list, requests the news, and rebuilds the list from Global.news on either callback.
 * onSuccess replaces Global.news only with a reply whose status is "Success". showNews parses the
 * kept JSON into two parallel lists, ids and headings, so the row position a tap reports indexes
 * newsIds directly.
 */
package com.belnebex.newtips.apps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.belnebex.newtips.apps.NewsDetailActivity;
import com.belnebex.newtips.apps.R;
import com.belnebex.newtips.apps.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the news headings. The last good answer is kept in Global.news and listed when a fetch
 * fails; a tap opens NewsDetailActivity with that item's id.
 */
public class FragmentNews extends Fragment implements RequestManager.RequestListener, AdapterView.OnItemClickListener {
    ListView newsListView;
    /**
     * Parallel to the adapter's headings: entry i is the news_id of row i. It is refilled on every
     * showNews call.
     */
    List<String> newsIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        newsListView = view.findViewById(R.id.list_news);
        newsListView.setOnItemClickListener(this);
        RequestManager.getInstance().get(Global.URL_NEWS, this, 1);
        return view;
    }

    private void showNews() {
        List<String> headings = new ArrayList<>();
        // Cleared first so ids from an earlier answer never line up with new rows. If parsing
        // stops partway, the items read before the error stay and rows still match their ids. If
        // Global.news does not parse at all, the list ends up empty.
        newsIds.clear();
        try {
            JSONArray news = new JSONObject(Global.news).getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                newsIds.add(item.getString("news_id"));
                headings.add(item.getString("heading"));
            }
        } catch (Exception ex) {
            ex.toString();
        }
        newsListView.setAdapter(new ArrayAdapter<>(newsListView.getContext(),
                android.R.layout.simple_list_item_1, headings));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // In NewsTest, a tap on row 1 sends "102", the second item's id.
        intent.putExtra("news_ID", newsIds.get(position));
        startActivity(intent);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int request_code) {
        try {
            if (new JSONObject(result).optString("status").equals("Success")) {
                // The whole reply is kept, not just the array, because showNews parses it again
                // from its top-level "news" key.
                Global.news = result;
            }
        } catch (Exception ex) {
            ex.toString();
        }
        showNews();
    }

    @Override
    public void onError(String url, String result, int request_code) {
        // Lists whatever Global.news holds from an earlier accepted reply.
        showNews();
    }
}
