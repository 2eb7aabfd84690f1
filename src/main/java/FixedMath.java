/**
 * Fixed point trigonometry: angles in whole degrees (any value),
 * results scaled by 1 << 14.
 */
public final class FixedMath {

	public static final int ONE = 1 << 14;

	public static int sin(int degrees) {
		return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * ONE + 0.5);
	}

	public static int cos(int degrees) {
		return sin(degrees + 90);
	}
}
