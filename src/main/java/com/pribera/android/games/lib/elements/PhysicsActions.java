package com.pribera.android.games.lib.elements;

import java.util.ArrayList;

/**
 * Angle and distance helpers for the sprites. Angles are in degrees.
 */
public class PhysicsActions {

	/**
	 * Brings an angle inside -360..360, keeping its sign: 370 gives 10, -370 gives -10 and 360
	 * gives 0.
	 */
	public static double rotationNormalize(double angle) {
		return angle % 360.0;
	}

	// the angle turned by offset first, e.g. 270 with -360 gives -90
	public static double rotationNormalize(double angle, double offset) {
		return rotationNormalize(angle + offset);
	}

	public static double getDistanceToPoint(double x1, double y1, double x2, double y2) {
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}

	/**
	 * The angle of the line from the first point to the second, measured from +y towards +x as
	 * atan2(dx, dy) gives it: a point straight along +y gives 0, one along +x gives 90.
	 */
	public static double getAngleTopoint(double x1, double y1, double x2, double y2) {
		return Math.toDegrees(Math.atan2(x2 - x1, y2 - y1));
	}

	/**
	 * The smallest x. With xyPairs the list holds x,y pairs and only the x values count;
	 * otherwise every value does. The list must not be empty.
	 */
	public static float getMinValueX(ArrayList<Float> values, boolean xyPairs) {
		int step = (xyPairs) ? 2 : 1;
		float minValue = values.get(0);

		for (int i = step; i < values.size(); i += step) {
			minValue = Math.min(minValue, values.get(i));
		}

		return minValue;
	}

	/**
	 * The largest y. With xyPairs the list holds x,y pairs and only the y values count;
	 * otherwise every value does. The list must not be empty.
	 */
	public static float getMaxValueY(ArrayList<Float> values, boolean xyPairs) {
		int step = (xyPairs) ? 2 : 1;
		float maxValue = values.get(step - 1);

		for (int i = step - 1 + step; i < values.size(); i += step) {
			maxValue = Math.max(maxValue, values.get(i));
		}

		return maxValue;
	}
}
