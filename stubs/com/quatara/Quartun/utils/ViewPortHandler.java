// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.utils;

/**
 * Handed to a ValueFormatter with each value. The stand-in charts neither zoom nor scroll, so it
 * holds nothing.
 */
public class ViewPortHandler {
}
