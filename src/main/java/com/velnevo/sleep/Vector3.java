package com.velnevo.sleep;

/**
 * A point in space around the listener; Accent reads x as the left channel and z as the right.
 * The height y is not read by anyone.
 */
public class Vector3 {
	private final float X;
	private final float Z;

	public Vector3(float x, double y, float z) {
		X = x;
		Z = z;
	}

	public float x() {
		return X;
	}

	public float z() {
		return Z;
	}
}
