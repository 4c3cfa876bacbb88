/*
 * Declares an empty public class in this package with no members.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

public class getotherfromsytemonchipsite {
}
