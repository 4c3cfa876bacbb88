/*
 * Int codes for charger kinds: wall 1, USB 2, wireless 3.
 */
package com.quatara.Quartun.Enum;

public class ChargerType {
    public static final int WALLCHARGER = 1;
   public static final int USB=2;
    public static final int WIRELESSCHARGER=3;


}
