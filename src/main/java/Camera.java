/**
 * A view matrix in the fixed point scale of FixedMath (matrix[3][3] is
 * the scale, 1 << 14): identity until it is tilted or panned, and both
 * together turn a point by the tilt first, then by the pan.
 */
public final class Camera {

	/**
	 * Entries are scaled by FixedMath.ONE, so a matrix entry of ONE stands for 1.0.
	 */
	public int[][] matrix = new int[4][4];

	private int tilt, pan;

	public Camera() {
		// Only the diagonal is set; the other entries keep Java's default of 0.
		for (int i = 0; i < 4; i++)
			matrix[i][i] = FixedMath.ONE;
	}

	// rotation about the x axis
	public final void setTilt(int degrees) {
		tilt = degrees;
		rotate();
	}

	// rotation about the y axis
	public final void setPan(int degrees) {
		pan = degrees;
		rotate();
	}

	// the pan's rotation times the tilt's
	private void rotate() {
		int ct = FixedMath.cos(tilt), st = FixedMath.sin(tilt);
		int cp = FixedMath.cos(pan), sp = FixedMath.sin(pan);
		matrix[0][0] = cp;
		// A product of two scaled values carries the scale twice, so it is divided once by ONE:
		// ONE * ONE / ONE = ONE.
		matrix[0][1] = sp * st / FixedMath.ONE;
		matrix[0][2] = sp * ct / FixedMath.ONE;
		// Row 1 takes no pan term, and matrix[1][0] stays 0.
		matrix[1][1] = ct;
		matrix[1][2] = -st;
		matrix[2][0] = -sp;
		matrix[2][1] = cp * st / FixedMath.ONE;
		matrix[2][2] = cp * ct / FixedMath.ONE;
	}
}
