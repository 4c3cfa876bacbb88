// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.highlight;

/**
 * A selected value. The stand-in charts take no touch, so they never make one.
 */
public class Highlight {
}
