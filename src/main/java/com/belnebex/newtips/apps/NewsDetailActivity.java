/*
 * Shows one news item by id: initControls reads the news_ID extra, fills the WhatsApp line from
 * Global and posts a detail request, and onSuccess puts the heading in a TextView and the HTML
 * content in a WebView. Tapping the WhatsApp line opens a WhatsApp chat with that number.
 */
package com.belnebex.newtips.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.manager.RequestManager;
import com.belnebex.newtips.apps.util.Global;

import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity implements RequestManager.RequestListener,View.OnClickListener {
    TextView headingTextView,whatsAppTextView;
    WebView contentWebView;
    /**
     * Static, so the id is shared by every instance and replaced each time one starts.
     */
    static String news_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initControls();

    }
    public void initControls(){
        headingTextView=findViewById(R.id.news_heading_textview);
        contentWebView=findViewById(R.id.news_detail_textview);
        whatsAppTextView=findViewById(R.id.text_whatsapp);
        // A transparent background lets the layout's background show behind the article.
        contentWebView.setBackgroundColor(Color.TRANSPARENT);

        contentWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // The view's tag holds the label text, to which the current number from Global is
        // appended.
        whatsAppTextView.setText(whatsAppTextView.getTag().toString()+Global.whatsapp_number);
        whatsAppTextView.setOnClickListener(NewsDetailActivity.this);
        Intent intent=getIntent();
        news_ID=intent.getStringExtra("news_ID");

        try {
            JSONObject params = new JSONObject();
            params.put("news_id", news_ID);
            // Sends {"news_id": id} as the JSON body with request code 1; if the extra is missing
            // the id is null and JSONObject.put drops the key.
            RequestManager.getInstance().post(Global.URL_NEWS_DETAIL,params.toString(), this, 1);
        } catch (Exception ex) {
            ex.toString();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like back; the call still goes on to super.
        if (item.getItemId() ==  android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int request_code) {
        try {
            JSONObject obj = new JSONObject(result);
            String status=obj.optString("status");


            if(status.equals("Success")) {
                JSONObject newdetail = obj.getJSONObject("news_detail");

                headingTextView.setText(newdetail.getString("heading"));

                String content=newdetail.getString("content");
                // scale embedded images down to the screen width
                String html_content=content.replaceAll("<img","<img style=\"max-width:100%;height:auto;\"  ");
                // With a null base URL, relative links in the content resolve against about:blank.
                contentWebView.loadDataWithBaseURL(null, html_content, "text/HTML", "UTF-8", null);

            }
        }catch (Exception ex){
            // A parsing error leaves the heading and WebView as laid out.
            ex.toString();
        }
    }

    @Override
    public void onError(String url, String result, int request_code) {

    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_whatsapp) {
            String number=Global.whatsapp_number;
            if(number.length()>=10){

                // use the last ten digits with the +91 country code
                String strNumber=number.substring(number.length()-10);
                if(strNumber.matches("\\d+")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=+91" + strNumber)));
                    } catch (ActivityNotFoundException ex) {
                        // Thrown when no installed app handles the whatsapp scheme.
                        Toast.makeText(this, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
