/* Stand-in for the Boom Menu library (not served): override onClicked to hear which button was tapped. */
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public class OnBoomListenerAdapter {

    public void onClicked(int index, BoomButton boomButton) {
    }
}
