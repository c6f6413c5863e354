package com.belnebex.newtips.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnebex.newtips.apps.util.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends WithBackend {

    /**
     * Builds a detail screen directly, with the id in the same "news_ID" extra that FragmentNews
     * sends.
     */
    private static NewsDetailActivity detail(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent.putExtra("news_ID", newsId)).setup().get();
    }

    @Test
    public void listShowsHeadingsAndTapOpensDetailOfThatItem() throws Exception {
        MainActivity activity = main().get();
        openScreen(activity, 3);
        ListView list = idleUntil(() -> (ListView) activity.findViewById(R.id.list_news));
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Rain threatens the Pune match", list.getAdapter().getItem(1));
        assertTrue(Global.news.contains("England arrive in Cape Town"));
        // Row 1 is the second heading, so the started intent must carry "102".
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("news_ID"));
    }

    @Test
    public void detailShowsPostedIdsNewsAndUnknownIdLeavesItEmpty() throws Exception {
        NewsDetailActivity activity = detail("103");
        idleUntil(() -> text(activity, R.id.news_heading_textview).equals("England arrive in Cape Town"));
        WebView content = activity.findViewById(R.id.news_detail_textview);
        assertEquals("<p>The tourists trained on arrival \u2013 100% fit, #1 in the rankings.</p>",
                shadowOf(content).getLastLoadDataWithBaseURL().data);

        NewsDetailActivity unknown = detail("999");
        // An unknown id changes nothing on screen, so there is no condition to wait for. The sleep
        // gives the request time to answer, and idleUntil(() -> true) then runs the looper once.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals("", text(unknown, R.id.news_heading_textview));
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.news_detail_textview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void whatsAppLineSendsLastTenDigitsOrSaysNotInstalled() throws Exception {
        // With this set, starting an intent no app resolves fails, and the activity answers that
        // with the "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Global.whatsapp_number = "00919876543210";
        NewsDetailActivity activity = detail("101");
        TextView whatsApp = activity.findViewById(R.id.text_whatsapp);
        assertEquals("WhatsApp: 00919876543210", whatsApp.getText().toString());
        whatsApp.performClick();
        assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());

        // The expected number is "+91" followed by the last ten digits: "00919876543210" ends in
        // "9876543210".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=+919876543210"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(link, new ResolveInfo());
        whatsApp.performClick();
        assertEquals(link.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // A nine-digit number and one containing letters start nothing, so no intent is recorded.
        for (String number : new String[]{"987654321", "98765abcde"}) {
            Global.whatsapp_number = number;
            whatsApp.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
