package com.pribera.android.games.lib.elements;

import java.util.ArrayList;

/**
 * Inverse kinematics for the skeletal sprite's two-bone chains. Angles are in degrees,
 * counter-clockwise with y up, as the sprite's bones hold them.
 */
public class IkSolver {

	public static class Bone_2D_CCD {
		// the first bone's angle is absolute, the second's is relative to the first bone
		public double angle;
		public double length;

		public Bone_2D_CCD(double angle, double length) {
			this.angle = angle;
			this.length = length;
		}
	}

	/**
	 * Turns a two-bone chain whose base sits at 0,0 so that its end reaches the target, or points
	 * straight at it when it is out of reach. bendPositive bends the joint counter-clockwise.
	 * Writes the angles of both bones; their lengths must not be 0.
	 */
	public static void CalcIK_2D_TwoBoneAnalytic(ArrayList<Bone_2D_CCD> bones, boolean bendPositive,
			double targetX, double targetY) {
		double length1 = bones.get(0).length;
		double length2 = bones.get(1).length;

		// law of cosines for the joint; out of reach the chain lies straight (or folded) instead
		double cosAngle2 = (targetX * targetX + targetY * targetY - length1 * length1 - length2 * length2)
				/ (2 * length1 * length2);
		cosAngle2 = Math.max(-1.0, Math.min(1.0, cosAngle2));

		double angle2 = Math.acos(cosAngle2);
		if (!bendPositive) {
			angle2 = -angle2;
		}

		double angle1 = Math.atan2(targetY, targetX)
				- Math.atan2(length2 * Math.sin(angle2), length1 + length2 * Math.cos(angle2));

		bones.get(0).angle = Math.toDegrees(angle1);
		bones.get(1).angle = Math.toDegrees(angle2);
	} // CalcIK_2D_TwoBoneAnalytic()
}
