/*
 * Checks how SplashActivity applies the prediction answer before starting MainActivity. Status
 * "Success" fills Global and PrefEditor. A network error or an unparsable reply restores Global
 * from the saved prefs. Any other status leaves Global as it was.
 */
package com.belnebex.newtips.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belnebex.newtips.apps.util.Global;
import com.belnebex.newtips.apps.util.PrefEditor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends WithBackend {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every route must still start MainActivity; idleUntil lets the splash's request answer before
     * that intent appears.
     */
    private void launchesMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = idleUntil(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void successCopiesPredictionIntoGlobalAndPrefs() throws Exception {
        launchesMain();
        assertEquals("India", Global.team_a);
        assertEquals("00919876543210", Global.whatsapp_number);
        assertEquals("Australia", PrefEditor.getData(context, "team_b", ""));
        assertEquals("Platinum: full series for Rs 2499", PrefEditor.getData(context, "package_3", ""));
    }

    @Test
    public void networkErrorAndBadJsonRestoreSavedPrediction() throws Exception {
        // The saved value differs from the Global one, so the check shows which source won.
        PrefEditor.setData(context, "team_a", "Saved");
        backend.data.put("predictionInfo", "not json");
        Global.team_a = "Other";
        launchesMain();
        assertEquals("Saved", Global.team_a);

        backend.stop();
        Global.team_a = "Other";
        launchesMain();
        assertEquals("Saved", Global.team_a);
    }

    @Test
    public void otherStatusLeavesGlobalAsItWas() throws Exception {
        PrefEditor.setData(context, "team_a", "Saved");
        // A saved "Saved" exists here, yet "Kept" must survive: only an error or an unparsable
        // reply reads the prefs.
        backend.data.put("predictionInfo", new JSONObject().put("status", "Failure"));
        Global.team_a = "Kept";
        launchesMain();
        assertEquals("Kept", Global.team_a);
    }
}
