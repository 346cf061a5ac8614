/*
 * Plain mutable pair of ints whose fields are set directly or through the constructor.
 */
package com.bosch.myspin.keyboardlib;

public class IntPair {
	public int first;
	public int second;

	public IntPair() {};
	public IntPair(int i, int j) {
		first=i;
		second=j;
	}
}
