package de.javasoft.widgets;

/**
 * A component whose content can be painted rotated.
 */
public interface IRotatableComponent {

	public enum Rotation {
		/**
		 * LEFT is -90, a quarter turn counterclockwise, because Java2D angles grow clockwise.
		 */
		NONE(0), LEFT(-90), RIGHT(90), REVERSED(180);

		private final int angle;

		private Rotation(int angle) {
			this.angle = angle;
		}

		/**
		 * Returns the rotation angle in degrees, clockwise as in Java2D.
		 */
		public int toAngle() {
			return angle;
		}
	}

	Rotation getRotation();

	void setRotation(Rotation rotation);
}
