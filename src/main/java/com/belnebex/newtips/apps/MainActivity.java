/*
 * Hosts the app's five screens in one frame, switched from a hamburger boom menu in a custom
 * action bar, and keeps the shared prediction data fresh. onCreate builds the bar and the menu,
 * shows a dialog when launched with the push action, then loads the fragment for navItemIndex
 * through a posted Runnable. Menu clicks and the back key change navItemIndex and reload the
 * frame. onResume and onRestart fetch the prediction info unless isLoading shows a request in
 * flight, and onSuccess copies the JSON into Global fields, saved preferences and any matching
 * views on screen. A local broadcast receiver, live only between onResume and onPause, handles
 * token registration and foreground pushes.
 */
package com.belnebex.newtips.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.belnebex.newtips.apps.fragment.FragmentDisclaimer;
import com.belnebex.newtips.apps.fragment.FragmentNews;
import com.belnebex.newtips.apps.fragment.FragmentPackage;
import com.belnebex.newtips.apps.fragment.FragmentPrediction;
import com.belnebex.newtips.apps.fragment.FragmentSchedule;
import com.belnebex.newtips.apps.util.Global;
import com.belnebex.newtips.apps.util.KeyIds;
import com.belnebex.newtips.apps.util.NotificationUtils;
import com.belnebex.newtips.apps.util.PrefEditor;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListenerAdapter;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements RequestManager.RequestListener {

    /**
     * Single tag given to every fragment placed in the frame, whichever screen it is;
     * getCurrentFragment looks fragments up by container id instead.
     */
    private static final String TAG_PREDICTION = "fragment_prediction";
    /**
     * Set by onRequest and cleared by onSuccess or onError; onResume and onRestart skip a new
     * prediction request while it is true.
     */
    boolean isLoading = false;
    /**
     * Selected screen, 0 to 4, in the order of getHomeFragment's cases; static, so it is shared by
     * every MainActivity instance.
     */
    private static int navItemIndex;
    /**
     * Next positions read by the three getters below; each wraps to 0 at the end of its array and,
     * being static, carries over between calls of initControls.
     */
    private static int imageResourceIndex;
    private static int stringResourceIndex;
    private static int subStringResourceIndex;

    /**
     * Icons for the five menu items; this array and the two below are parallel, so position i
     * gives the icon, title and subtitle of menu item i, in the same order as the screens in
     * getHomeFragment.
     */
    public static int[] imageResourcesNonSel = {
            R.drawable.ic_prediction,
            R.drawable.ic_schedule,
            R.drawable.ic_package,
            R.drawable.ic_news,
            R.drawable.ic_disclaimer
    };
    public static int[] stringResources = {
            R.string.nav_prediction,
            R.string.nav_schedule,
            R.string.nav_package,
            R.string.nav_news,
            R.string.nav_disclaimer
    };
    public static int[] subStringResources = {
            R.string.nav_sub_prediction,
            R.string.nav_sub_schedule,
            R.string.nav_sub_package,
            R.string.nav_sub_news,
            R.string.nav_sub_disclaimer
    };
    public BoomMenuButton bmb ;
    TextView mTitleTextView;
    boolean doubleTapExitPressedOnce;
    /**
     * Created in initControls on the main thread; loadHomeFragment posts fragment swaps to it, so
     * initControls must run before the first loadHomeFragment.
     */
    private Handler mHandler;

    /**
     * Built in onCreate and registered only between onResume and onPause, so pushes arriving while
     * the activity is in the background open no dialog here.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Hides the default title and home icon so only the inflated custom view shows in the bar.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        // Inflated without a parent; the bar attaches it in setCustomView.
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        mTitleTextView = mCustomView.findViewById(R.id.title_text);
        mTitleTextView.setText(R.string.home_title_pridiction);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        // The custom view only has the Toolbar as its parent after setCustomView, so this must
        // come after it; zero insets let the custom view reach the bar's start edge.
        Toolbar parent =(Toolbar)mCustomView.getParent();
        parent.setContentInsetsAbsolute(0,0);
        // bmb has to be found before initControls, which configures it.
        bmb=mCustomView.findViewById(R.id.action_bar_right_bmb);
        initControls();
        // Shows the screen for navItemIndex, which initControls just set to 0, so the app opens on
        // prediction; the swap itself runs after onCreate returns because the Runnable is posted.
        loadHomeFragment();
        Intent intent=getIntent();
        // A launch with the action below carries title and message extras and shows them in a
        // dialog; intents with no action or another action skip this. Both strings are wrapped in
        // black font tags and parsed as HTML, so markup inside them is rendered.
        if(intent.getAction()!=null) {
            if (intent.getAction().equals("cricket_push_dialog_alpha")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("message");

                builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
                builder.setMessage(Html.fromHtml("<font color='#000000'>" + body + "</font>"));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        }
        // REGISTRATION_COMPLETE subscribes to the global topic; PUSH_NOTIFICATION shows the title
        // and message extras in a dialog, the same way as the launch intent above.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals(KeyIds.REGISTRATION_COMPLETE)) {
                    // subscribe to the app wide notification topic
                    FirebaseMessaging.getInstance().subscribeToTopic(KeyIds.TOPIC_GLOBAL);

                } else if (intent.getAction().equals(KeyIds.PUSH_NOTIFICATION)) {
                    // new push notification is received
                    String title = intent.getStringExtra("title");
                    String body = intent.getStringExtra("message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                    builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
                    builder.setMessage(Html.fromHtml("<font color='#000000'>" + body + "</font>"));
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver is registered under two filters; LocalBroadcastManager's
        // unregisterReceiver in onPause removes both registrations at once.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(KeyIds.REGISTRATION_COMPLETE));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(KeyIds.PUSH_NOTIFICATION));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

        // Refreshes the prediction each time the activity comes to the front, with request code 1;
        // onSuccess does not check the code and parses any result as prediction info.
        if (!isLoading) {
            RequestManager.getInstance().get(Global.URL_PREDICTION_INFO,this,1);
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);


        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns the icon for the next menu item and advances the shared index, wrapping past the
     * end: after index 4 returns the fifth icon the index is 5, so the next call resets it to 0
     * and returns the first icon.
     */
    public static int getImageResourceNonSel(){
        if(imageResourceIndex >= imageResourcesNonSel.length){
            imageResourceIndex = 0;
        }
        return imageResourcesNonSel[imageResourceIndex++];
    }

    /**
     * Same wrap-around walk as getImageResourceNonSel, over the item titles.
     */
    public static int getStringResource(){
        if(stringResourceIndex >= stringResources.length){
            stringResourceIndex = 0;
        }
        return stringResources[stringResourceIndex++];
    }

    /**
     * Same wrap-around walk over the item subtitles; the three indexes stay aligned only while the
     * getters are called together, as in initControls.
     */
    public static int getSubStringResource(){
        if(subStringResourceIndex >= subStringResources.length){
            subStringResourceIndex = 0;
        }
        return subStringResources[subStringResourceIndex++];
    }

    /**
     * Resets navigation to the prediction screen and creates the Handler, then sets bmb up as a
     * five-piece hamburger menu whose clicks go to changeBoomButton with the item index.
     */
    public void initControls(){

        navItemIndex=0;
        mHandler = new Handler();
        doubleTapExitPressedOnce=false;
        bmb.setButtonEnum(ButtonEnum.Ham);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
        bmb.setOnBoomListener(new OnBoomListenerAdapter() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                super.onClicked(index, boomButton);
                changeBoomButton(index);
            }
        });

        // Adds one builder per menu piece, taking icon, title and subtitle from the three getters
        // in step, so builder i gets entry i of each array when the indexes start at 0.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++) {
            HamButton.Builder builder = new HamButton.Builder()
                    .normalImageRes(getImageResourceNonSel())
                    .normalTextRes(getStringResource())
                    .subNormalTextRes(getSubStringResource())
                    .normalTextColor(ContextCompat.getColor(MainActivity.this,R.color.mainTextColor))
                    .subNormalTextColor(ContextCompat.getColor(MainActivity.this,R.color.textColor))
                    .normalColor(Color.WHITE)
                    .textSize(19)
                    .subTextSize(13)
                    .textPadding(new Rect(5,0,0,0))
                    .subTextPadding(new Rect(5,0,0,0))
                    .highlightedTextColor(Color.WHITE);
            bmb.addBuilder(builder);
        }
    }

    /**
     * Sets the action bar title and navItemIndex for the picked item and reloads the frame; item 0
     * also refetches the prediction info. Indexes outside 0 to 4 do nothing.
     */
    private void changeBoomButton(int index) {
        if (index == 0) {

            navItemIndex=0;
            mTitleTextView.setText(R.string.home_title_pridiction);
            RequestManager.getInstance().get(Global.URL_PREDICTION_INFO, this, 1);
            loadHomeFragment();

        } else if (index == 1) {

            mTitleTextView.setText(R.string.home_title_schedule);
            navItemIndex=1;
            loadHomeFragment();
        } else if (index == 2) {

            mTitleTextView.setText(R.string.home_title_package);
            navItemIndex=2;
            loadHomeFragment();
        } else if (index == 3) {

            mTitleTextView.setText(R.string.home_title_news);
            navItemIndex=3;
            loadHomeFragment();
        }  else if (index == 4) {

            mTitleTextView.setText(R.string.home_title_disclaimer);
            navItemIndex=4;
            loadHomeFragment();
        }
    }

    /**
     * Posts the swap to mHandler instead of running it at once, so it runs after the current
     * callback (onCreate, a menu click or a back press) has returned.
     */
    public void loadHomeFragment() {

        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                // commitAllowingStateLoss keeps the commit from throwing if the posted Runnable
                // runs after the activity state has been saved; the swap may then be lost on
                // restore.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment,TAG_PREDICTION);
                // commit the same
                fragmentTransaction.commitAllowingStateLoss();

            }
        };
        mHandler.post(mPendingRunnable);
    }

    /**
     * Maps navItemIndex to a new fragment instance on each call; any value outside 0 to 4 falls
     * back to the prediction screen.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {

            case 0:
                return new FragmentPrediction();
            case 1:
                return new FragmentSchedule();
            case 2:
                return new FragmentPackage();
            case 3:
                return new FragmentNews();
            case 4:
                return new FragmentDisclaimer();
            default:
                return new FragmentPrediction();
        }
    }


    /**
     * Looks up by container id, so it returns whatever fragment last replaced the frame, or null
     * before the first posted swap has run.
     */
    public Fragment getCurrentFragment(){
        return  getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Override
    public void onBackPressed() {

        // go back to the prediction screen before leaving the app
        if (!(getCurrentFragment() instanceof FragmentPrediction)) {
            // A null fragment also fails the instanceof test, so a back press before the first
            // swap lands here too; only while prediction is showing does the press reach super.
            navItemIndex = 0;
            mTitleTextView.setText(R.string.home_title_pridiction);
            loadHomeFragment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequest() {

        // Called when a request starts; marks it as in flight.
        isLoading = true;
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int request_code) {

        // Cleared first so a parsing failure below still allows the next refresh.
        isLoading = false;

        try {
            // Only a status of exactly "Success" updates anything; optString gives an empty string
            // when status is missing, so that case is skipped instead of throwing.
            JSONObject obj = new JSONObject(result);
            String status=obj.optString("status");

            if(status.equals("Success")){
                // getJSONObject and getString throw on a missing key; the catch at the end then
                // stops here, leaving fields assigned so far set and the rest with their old
                // values.
                JSONObject prediction_info=obj.getJSONObject("prediction_info");
                JSONObject prediction =prediction_info.getJSONObject("prediction");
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

                // Saved so SplashActivity's getData can fall back on them when a later fetch
                // fails.
                PrefEditor.setData(MainActivity.this,"team_a",Global.team_a);
                PrefEditor.setData(MainActivity.this,"team_a_image",Global.team_a_image);
                PrefEditor.setData(MainActivity.this,"team_b",Global.team_b);
                PrefEditor.setData(MainActivity.this,"team_b_image",Global.team_b_image);
                PrefEditor.setData(MainActivity.this,"match",Global.match);
                PrefEditor.setData(MainActivity.this,"stadium",Global.stadium);
                PrefEditor.setData(MainActivity.this,"time",Global.time);
                PrefEditor.setData(MainActivity.this,"caption_1",Global.caption_1);
                PrefEditor.setData(MainActivity.this,"caption_2",Global.caption_2);
                PrefEditor.setData(MainActivity.this,"caption_3",Global.caption_3);
                PrefEditor.setData(MainActivity.this,"url_audio",Global.url_audio);
                PrefEditor.setData(MainActivity.this,"whatsapp_number",Global.whatsapp_number);
                PrefEditor.setData(MainActivity.this,"package_1",Global.package_1);
                PrefEditor.setData(MainActivity.this,"package_2",Global.package_2);
                PrefEditor.setData(MainActivity.this,"package_3",Global.package_3);

                // Views are searched in the whole activity, so only those inside the fragment now
                // in the frame are found and refreshed; the others come back null and are skipped.
                if (findViewById(R.id.team_A_textView) != null) {
                    ((TextView) findViewById(R.id.team_A_textView)).setText(Global.team_a);
                }
                if (findViewById(R.id.team_B_textView) != null) {
                    ((TextView) findViewById(R.id.team_B_textView)).setText(Global.team_b);
                }
                if (findViewById(R.id.match_detail_text_view) != null) {
                    ((TextView) findViewById(R.id.match_detail_text_view)).setText(Global.time+"\n"+Global.stadium);
                }
                if (findViewById(R.id.prediction_status_text_view_0) != null) {
                    ((TextView) findViewById(R.id.prediction_status_text_view_0)).setText(Global.caption_1);
                }
                if (findViewById(R.id.prediction_status_text_view_1) != null) {
                    ((TextView) findViewById(R.id.prediction_status_text_view_1)).setText(Global.caption_2);
                }
                if (findViewById(R.id.prediction_status_text_view_2) != null) {
                    ((TextView) findViewById(R.id.prediction_status_text_view_2)).setText(Global.caption_3);
                }
                if (findViewById(R.id.text_whatsapp) != null) {
                    ((TextView) findViewById(R.id.text_whatsapp)).setText("WhatSApp For Live Prediction: "+Global.whatsapp_number);
                }
                if (findViewById(R.id.text_package1) != null) {
                    ((TextView) findViewById(R.id.text_package1)).setText(Global.package_1);
                }
                if (findViewById(R.id.text_package2) != null) {
                    ((TextView) findViewById(R.id.text_package2)).setText(Global.package_2);
                }
                if (findViewById(R.id.text_package3) != null) {
                    ((TextView) findViewById(R.id.text_package3)).setText(Global.package_3);
                }
                // ImageLoader loads the flag from the image URL into the view.
                if (findViewById(R.id.team_A_flag) != null) {
                    ImageView team_A_flag = findViewById(R.id.team_A_flag);
                    ImageLoader.getInstance().displayImage(Global.team_a_image, team_A_flag);
                }
                if (findViewById(R.id.team_B_flag) != null) {
                    ImageView team_B_flag = findViewById(R.id.team_B_flag);
                    ImageLoader.getInstance().displayImage(Global.team_b_image, team_B_flag);
                }

            }


        }catch (Exception ex){
            // Any JSON or view error is only printed; the screen keeps its previous contents.
            ex.printStackTrace();
        }

    }

    @Override
    public void onError(String url, String result, int request_code) {
        // Clears the flag only; after a failed fetch the Global fields and views keep their
        // previous values.
        isLoading = false;

    }

    @Override
    protected void onRestart() {
        // Resets the selection index to prediction without reloading the frame, then refetches
        // unless a request is in flight; onResume follows and checks isLoading again.
        navItemIndex=0;
        super.onRestart();
        if (!isLoading) {
            RequestManager.getInstance().get(Global.URL_PREDICTION_INFO,this,1);
        }
    }
}
