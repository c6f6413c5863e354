/*
 * Shows a splash for one second, then fetches the prediction info before opening MainActivity, so
 * the first screen has data. A successful parse fills the Global fields and saves them; a network
 * error or any parse failure makes getData reload the last saved values instead. Either way the
 * splash finishes and MainActivity starts. onCreate also requests the FCM token and subscribes to
 * the global topic.
 */
package com.belnebex.newtips.apps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.manager.RequestManager;
import com.belnebex.newtips.apps.util.Global;
import com.belnebex.newtips.apps.util.KeyIds;
import com.belnebex.newtips.apps.util.PrefEditor;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Runnable, RequestManager.RequestListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Schedules run() on the view's handler after 1000 ms; this class is its own Runnable, so
        // removeCallbacks(this) in onDestroy can cancel it.
        findViewById(R.id.textView1).postDelayed(this, 1000);
        FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic(KeyIds.TOPIC_GLOBAL);
    }

    @Override
    protected void onDestroy() {
        // drop the pending run() so a left or recreated splash doesn't open MainActivity
        findViewById(R.id.textView1).removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        // Runs once after the delay; the result comes back to onSuccess or onError.
        RequestManager.getInstance().get(Global.URL_PREDICTION_INFO,this,1);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int request_code) {
        try {
            JSONObject obj = new JSONObject(result);
            String status=obj.optString("status");

            // Any other status skips the update but still goes on to MainActivity with whatever
            // Global already holds.
            if(status.equals("Success")){
                JSONObject prediction_info=obj.getJSONObject("prediction_info");
                JSONObject prediction =prediction_info.getJSONObject("prediction");
                // A missing key throws here and lands in the catch, where getData replaces every
                // field with the saved values, including those already set from this response.
                Global.team_a=prediction.getString("team_a");
                Global.team_a_image=prediction.getString("team_a_image");
                Global.team_b=prediction.getString("team_b");
                Global.team_b_image=prediction.getString("team_b_image");
                Global.match=prediction.getString("match");
                Global.stadium=prediction.getString("stadium");
                Global.time=prediction.getString("time");
                Global.caption_1=prediction.getString("caption_1");
                Global.caption_2=prediction.getString("caption_2");
                Global.caption_3=prediction.getString("caption_3");
                Global.whatsapp_number=prediction_info.getString("whatsapp_number");
                JSONObject packagejson =prediction_info.getJSONObject("package");
                Global.package_1=packagejson.getString("package_1");
                Global.package_2=packagejson.getString("package_2");
                Global.package_3=packagejson.getString("package_3");

                // Saved under the same keys that getData reads and MainActivity writes.
                PrefEditor.setData(SplashActivity.this,"team_a",Global.team_a);
                PrefEditor.setData(SplashActivity.this,"team_a_image",Global.team_a_image);
                PrefEditor.setData(SplashActivity.this,"team_b",Global.team_b);
                PrefEditor.setData(SplashActivity.this,"team_b_image",Global.team_b_image);
                PrefEditor.setData(SplashActivity.this,"match",Global.match);
                PrefEditor.setData(SplashActivity.this,"stadium",Global.stadium);
                PrefEditor.setData(SplashActivity.this,"time",Global.time);
                PrefEditor.setData(SplashActivity.this,"caption_1",Global.caption_1);
                PrefEditor.setData(SplashActivity.this,"caption_2",Global.caption_2);
                PrefEditor.setData(SplashActivity.this,"caption_3",Global.caption_3);
                PrefEditor.setData(SplashActivity.this,"whatsapp_number",Global.whatsapp_number);
                PrefEditor.setData(SplashActivity.this,"package_1",Global.package_1);
                PrefEditor.setData(SplashActivity.this,"package_2",Global.package_2);
                PrefEditor.setData(SplashActivity.this,"package_3",Global.package_3);

            }
            // Finishing removes the splash from the back stack, so back from MainActivity does not
            // return here.
            finish();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));


        }catch (Exception ex){
            // fall back to the last saved prediction
            getData();
        }
    }

    @Override
    public void onError(String url, String result, int request_code) {
        // A network failure takes the same saved-value path as a parse failure.
        getData();
    }

    /**
     * Copies each saved key back into Global, with an empty string for keys never saved, as on a
     * first run with no network, then opens MainActivity.
     */
    private void getData(){
        Global.team_a=PrefEditor.getData(SplashActivity.this,"team_a","");
        Global.team_a_image=PrefEditor.getData(SplashActivity.this,"team_a_image","");
        Global.team_b=PrefEditor.getData(SplashActivity.this,"team_b","");
        Global.team_b_image=PrefEditor.getData(SplashActivity.this,"team_b_image","");
        Global.match=PrefEditor.getData(SplashActivity.this,"match","");
        Global.stadium=PrefEditor.getData(SplashActivity.this,"stadium","");
        Global.time=PrefEditor.getData(SplashActivity.this,"time","");
        Global.caption_1=PrefEditor.getData(SplashActivity.this,"caption_1","");
        Global.caption_2=PrefEditor.getData(SplashActivity.this,"caption_2","");
        Global.caption_3=PrefEditor.getData(SplashActivity.this,"caption_3","");
        Global.whatsapp_number=PrefEditor.getData(SplashActivity.this,"whatsapp_number","");
        Global.package_1=PrefEditor.getData(SplashActivity.this,"package_1","");
        Global.package_2=PrefEditor.getData(SplashActivity.this,"package_2","");
        Global.package_3=PrefEditor.getData(SplashActivity.this,"package_3","");
        finish();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }
}
