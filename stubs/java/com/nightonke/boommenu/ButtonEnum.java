/* Stand-in for the Boom Menu library (not served): the kind of boom button; only ham buttons here. */
package com.nightonke.boommenu;

public enum ButtonEnum {
    Ham
}
