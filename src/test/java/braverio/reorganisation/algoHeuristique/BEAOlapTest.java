/*
 * Tests BEAOlap on a fixed 4x4 cube with twelve filled cells, reorganising either both dimensions
 * or only dimension 0. cubeExemple is public and reused elsewhere; it calls evalHomogeneite rather
 * than traiterCube.
 */
package braverio.reorganisation.algoHeuristique;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

public class BEAOlapTest {

	/** Le cube 4x4 de l'exemple de BEAOlap.main. */
	public static Cube cubeExemple() {
		Cube cube = new Cube("BEA");
		cube.addDimension(new Dimension(0, "Dim0", 4, null));
		cube.addDimension(new Dimension(1, "Dim1", 4, null));
		// Each triple is the value, the row in dimension 0 and the row in dimension 1. Cells
		// (0,1), (0,3), (1,0) and (3,0) stay empty.
		int[][] cellules = { { 45, 0, 0 }, { 45, 0, 2 }, { 80, 1, 1 }, { 5, 1, 2 }, { 75, 1, 3 }, { 45, 2, 0 },
				{ 5, 2, 1 }, { 53, 2, 2 }, { 3, 2, 3 }, { 75, 3, 1 }, { 3, 3, 2 }, { 78, 3, 3 } };
		for (int[] c : cellules)
			cube.addValue(new Value(c[0], new Integer[] { c[1], c[2] }));
		cube.evalHomogeneite();
		return cube;
	}

	@Test
	public void reorganiseLExempleSurLesDeuxDimensions() {
		Cube cube = cubeExemple();
		assertEquals(0.29499, cube.getHomogeneite(), 1e-5);
		new BEAOlap(cube).reorganize();
		// The order 0, 2, 1, 3 on both dimensions moves old cell (2,2) = 53 to (1,1) and old cell
		// (1,1) = 80 to (2,2). Homogeneity rises from about 0.29499 to 0.40785.
		assertEquals(Arrays.asList(0, 2, 1, 3), cube.getDimensions().get(0).getModalitiesOrder());
		assertEquals(Arrays.asList(0, 2, 1, 3), cube.getDimensions().get(1).getModalitiesOrder());
		assertEquals(53.0, cube.getValue(new Integer[] { 1, 1 }), 0);
		assertEquals(80.0, cube.getValue(new Integer[] { 2, 2 }), 0);
		assertEquals(0.40785, cube.evalHomogeneite(), 1e-5);
	}

	@Test
	public void reorganiseUneSeuleDimension() {
		Cube cube = cubeExemple();
		new BEAOlap(cube).reorganize(0);
		// Reorganising dimension 0 alone leaves dimension 1 in its identity order.
		assertEquals(Arrays.asList(0, 2, 1, 3), cube.getDimensions().get(0).getModalitiesOrder());
		assertEquals(Arrays.asList(0, 1, 2, 3), cube.getDimensions().get(1).getModalitiesOrder());
	}
}
