package com.quatara.Quartun.utils;

import android.graphics.Color;

/**
 * The app's colours. Each screen has its own family: battery blue, memory green, storage orange
 * and app brown, as on the side_nav_bar_* headers. Where a getter takes a boolean, true gives the
 * strong shade used for fills and the status bar, false the shade used for lines, text and tints.
 */
public class ColorTemplate {

    /**
     * Two light cyans for counts shown beside white text.
     */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(178, 235, 242), Color.rgb(128, 222, 234)
    };

    /**
     * Red, orange, amber and green, for chart slices.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(211, 47, 47), Color.rgb(245, 124, 0), Color.rgb(255, 160, 0), Color.rgb(104, 159, 56)
    };

    /**
     * Storage analyzer slices in this order: images, videos, audio, documents, apps, other, free.
     */
    public static final int[] Storage_Piechart_Colors = {
            Color.rgb(233, 30, 99),     // images: pink
            Color.rgb(156, 39, 176),    // videos: purple
            Color.rgb(63, 81, 181),     // audio: indigo
            Color.rgb(0, 150, 136),     // documents: teal
            Color.rgb(255, 152, 0),     // apps: orange
            Color.rgb(121, 85, 72),     // other: brown
            Color.rgb(224, 224, 224)    // free: light grey
    };

    public static int GetColor(String hex) {
        return Color.parseColor(hex);
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    public static int getIcyBlue() {
        return Color.rgb(113, 166, 210);
    }

    public static int getRed() {
        return Color.rgb(244, 67, 54);
    }

    public static int getCrimson() {
        return Color.rgb(220, 20, 60);
    }

    public static int getIndianRed() {
        return Color.rgb(205, 92, 92);
    }

    public static int getMediumVioletRed() {
        return Color.rgb(199, 21, 133);
    }

    public static int getTomato() {
        return Color.rgb(255, 99, 71);
    }

    public static int getCoral() {
        return Color.rgb(255, 127, 80);
    }

    public static int getTomatoOrange() {
        return Color.rgb(255, 112, 67);
    }

    public static int getDeepOrangeRed() {
        return Color.rgb(255, 87, 34);
    }

    public static int getOrange() {
        return Color.rgb(255, 165, 0);
    }

    public static int getGreen() {
        return Color.rgb(76, 175, 80);
    }

    public static int getLimeGreen() {
        return Color.rgb(50, 205, 50);
    }

    public static int getForestGreen() {
        return Color.rgb(34, 139, 34);
    }

    public static int getSensorcards_Text(boolean strong) {
        return strong ? Color.rgb(38, 50, 56) : Color.rgb(69, 90, 100);
    }

    //Charger colours: the same three in the graph, the cycles pie and the charge-time bars.
    public static int getWallChargerGreen(boolean strong) {
        return strong ? Color.rgb(76, 175, 80) : Color.rgb(46, 125, 50);
    }

    public static int getUSBChargerOrange() {
        return Color.rgb(255, 152, 0);
    }

    public static int getWirelessChargerBlue() {
        return Color.rgb(33, 150, 243);
    }

    //Screen families
    public static int getColorPrimary_Batterycards(boolean strong) {
        return strong ? Color.rgb(21, 101, 192) : Color.rgb(25, 118, 210);
    }

    public static int getColorPrimaryDark_Batterycards(boolean strong) {
        return strong ? Color.rgb(13, 71, 161) : Color.rgb(25, 118, 210);
    }

    public static int getColorPrimaryDark_Memorycards(boolean strong) {
        return strong ? Color.rgb(27, 94, 32) : Color.rgb(56, 142, 60);
    }

    public static int getColorPrimaryDark_Storagecards(boolean strong) {
        return strong ? Color.rgb(230, 81, 0) : Color.rgb(245, 124, 0);
    }

    public static int getColorPrimaryDark_Appcards(boolean strong) {
        return strong ? Color.rgb(78, 52, 46) : Color.rgb(109, 76, 65);
    }
}
