package com.garterix.baselibrary.constant;

/**
 * Addresses and switches shared by the screens.
 */
public class Constants {

    /** The user agreement and privacy summary shown for consent, and in the safety centre. */
    public static final String AUTH_H5 = "https://www.ride-app.example/document/authorization.html";

    /** How distances to passengers are shown: "1" the driving route, anything else a straight line. */
    public static String distanceDisplayType = "0";
}
