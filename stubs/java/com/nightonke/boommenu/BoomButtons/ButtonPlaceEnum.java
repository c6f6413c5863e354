/* Stand-in for the Boom Menu library (not served): where the boom buttons go; five ham buttons. */
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    HAM_5
}
