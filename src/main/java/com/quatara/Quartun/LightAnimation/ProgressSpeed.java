/*
 * Callback interface with one method that receives a new float speed value, passed as degrees.
 */
package com.quatara.Quartun.LightAnimation;

public interface ProgressSpeed {
    void onSpeedChanged(float degrees);
}
