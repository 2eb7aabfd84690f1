/**
 * A view matrix in the fixed point scale of FixedMath (matrix[3][3] is
 * the scale, 1 << 14): identity until it is tilted or panned.
 */
public final class Camera {

	public int[][] matrix = new int[4][4];

	public Camera() {
		for (int i = 0; i < 4; i++)
			matrix[i][i] = FixedMath.ONE;
	}

	// rotation about the x axis
	public final void setTilt(int degrees) {
		matrix[1][1] = matrix[2][2] = FixedMath.cos(degrees);
		matrix[2][1] = FixedMath.sin(degrees);
		matrix[1][2] = -matrix[2][1];
	}

	// rotation about the y axis
	public final void setPan(int degrees) {
		matrix[0][0] = matrix[2][2] = FixedMath.cos(degrees);
		matrix[0][2] = FixedMath.sin(degrees);
		matrix[2][0] = -matrix[0][2];
	}
}
