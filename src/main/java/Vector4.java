/**
 * Homogeneous point: coords[3] is w, and every constructor and setCoords set it to 1.
 */
public final class Vector4 {

	public int[] coords;

	public Vector4() {
		coords = new int[4];
		coords[3] = 1;
		coords[2] = 0;
		coords[1] = 0;
		coords[0] = 0;
	}
	
	public Vector4(int x, int y, int z) {
		coords = new int[4];
		coords[0] = x;
		coords[1] = y;
		coords[2] = z;
		coords[3] = 1;
	}
	
	public final void setCoords(int cx, int cy, int cz) {
		coords[0] = cx;
		coords[1] = cy;
		coords[2] = cz;
		coords[3] = 1;
	}

	/**
	 * Each product is divided by camera.matrix[3][3] before summing, so integer truncation happens
	 * per term. temp keeps the inputs intact until all four rows are done.
	 */
	public final void transform(Camera camera) {
		int temp[] = new int[4];

		for (int i = 0; i < 4; i++) {

			temp[i] = 0;
			for (int j = 0; j < 4; j++)
				temp[i] += coords[j] * camera.matrix[i][j]
						/ camera.matrix[3][3];

		}

		for (int i = 0; i < 4; i++)
			coords[i] = temp[i];

	}

}
