/*
 * An empty public class in this package, holding no members.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

public class Mediatekp1020tobeadded {}
