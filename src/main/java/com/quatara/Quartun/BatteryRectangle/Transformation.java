/*
 * Contract turning a source Bitmap into a result Bitmap, named by key().
 */
package com.quatara.Quartun.BatteryRectangle;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
    String key();
}
