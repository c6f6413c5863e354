/*
 * Checks the schedule, package and disclaimer screens reached through the menu. Fetched HTML is
 * rendered, and the schedule is also kept in Global; packages come from Global. With the server
 * stopped, the schedule falls back to the kept HTML while the disclaimer stays blank.
 */
package com.belnebex.newtips.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnebex.newtips.apps.fragment.FragmentDisclaimer;
import com.belnebex.newtips.apps.util.Global;

import org.junit.Test;

public class ScreensTest extends WithBackend {

    @Test
    public void scheduleShowsAndKeepsFetchedHtml() throws Exception {
        MainActivity activity = main().get();
        openScreen(activity, 1);
        idleUntil(() -> text(activity, R.id.text_html).contains("India vs Australia, Pune"));
        assertTrue(text(activity, R.id.text_html).contains("England vs South Africa"));
        // Global keeps the raw HTML with its tags, while the view shows it rendered.
        assertTrue(Global.schedule.contains("<b>23 Dec</b>"));
    }

    @Test
    public void packagesShowGlobal() throws Exception {
        backend.stop();
        Global.package_2 = "Gold";
        MainActivity activity = main().get();
        openScreen(activity, 2);
        assertEquals("Gold", text(activity, R.id.text_package2));
    }

    @Test
    public void disclaimerShowsFetchedHtml() throws Exception {
        MainActivity activity = main().get();
        openScreen(activity, 4);
        idleUntil(() -> text(activity, R.id.text_html).trim().equals("Predictions are opinions only. Bet at your own risk."));
    }

    @Test
    public void withBackendDownScheduleShowsKeptHtmlAndDisclaimerStaysEmpty() throws Exception {
        backend.stop();
        Global.schedule = "<p>Kept schedule</p>";
        MainActivity activity = main().get();
        openScreen(activity, 1);
        idleUntil(() -> text(activity, R.id.text_html).trim().equals("Kept schedule"));
        openScreen(activity, 4);
        // A failed disclaimer request changes no text, so a fixed wait gives it time to fail
        // before the blank text is checked.
        Thread.sleep(300);
        idleUntil(() -> activity.getCurrentFragment() instanceof FragmentDisclaimer);
        assertEquals("", text(activity, R.id.text_html));
    }
}
