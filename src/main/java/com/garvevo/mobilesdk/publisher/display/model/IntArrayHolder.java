/*
 * Wraps an int array that the holder stores and returns by reference.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public class IntArrayHolder {
	private int [] values;
	
	public int[] getValues() {
		return values;
	}
	
	public void setValues(int[] values) {
		this.values = values;
	}

}
