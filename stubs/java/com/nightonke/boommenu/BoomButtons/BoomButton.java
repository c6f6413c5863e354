/* Stand-in for the Boom Menu library (not served): a button that the menu shows once it is opened. */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.LinearLayout;

public class BoomButton extends LinearLayout {

    public BoomButton(Context context) {
        super(context);
    }
}
