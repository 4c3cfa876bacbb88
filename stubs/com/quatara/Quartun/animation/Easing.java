// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.animation;

/**
 * Names the easing of a chart animation. The stand-in charts do not animate.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
