/*
 * Defines one battery constant: a charger-data span of three months.
 */
package com.quatara.Quartun.Constants;

public class Battery {
    public static final int ChargerDatainMonths = 3;
}
