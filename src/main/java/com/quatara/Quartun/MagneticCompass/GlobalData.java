/*
 * Holds one process-wide float bearing in a static field; the setter and the getter both take the
 * same lock, so readers on other threads see the latest write.
 */
package com.quatara.Quartun.MagneticCompass;

public abstract class GlobalData {
    private static float bearing = 0;

    private static final Object lock = new Object();
    public static void setBearing(float _bearing){
        synchronized (lock){
            bearing=_bearing;
        }

    }
    public static float getBearing(){

        float temp=0.0f;
        synchronized (lock){
            temp = bearing;
        }

        return temp;

    }
}
