package braverio.reorganisation.algoHeuristique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

public class HeuristiquesTest {

	/** Un cube 4x3 dont les lignes de la dimension 0 alternent 1 et 9 : à regrouper. */
	public static Cube cubeAlterne() {
		Cube cube = new Cube("Alterne");
		cube.addDimension(new Dimension(0, "Dim0", 4, null));
		cube.addDimension(new Dimension(1, "Dim1", 3, null));
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++)
				cube.addValue(new Value(i % 2 == 0 ? 1 + j : 9 + j, new Integer[] { i, j }));
		cube.traiterCube();
		return cube;
	}

	@Test
	public void htriRangeLesLignesParSommeCroissante() {
		Cube cube = cubeAlterne();
		double hInit = cube.getHomogeneite();
		new HTri(cube).reorganize(0);
		assertEquals(Arrays.asList(0, 2, 1, 3), cube.getDimensions().get(0).getModalitiesOrder());
		assertEquals(1.0, cube.getValue(new Integer[] { 1, 0 }), 0);
		assertTrue(cube.getHomogeneite() > hInit);
	}

	@Test
	public void hexRegroupeLesLignesProches() {
		Cube cube = cubeAlterne();
		double hInit = cube.getHomogeneite();
		Hex hex = new Hex(cube);
		hex.reorganize();
		assertTrue(hex.getNewCube().getHomogeneite() > hInit);
	}

	@Test
	public void carreauxDeDoucheGardeLeMeilleurEchange() {
		Cube cube = cubeAlterne();
		double hInit = cube.getHomogeneite();
		CarreauxDeDouche cdd = new CarreauxDeDouche(cube);
		cdd.reorganize();
		assertTrue(cdd.getNewCube().getHomogeneite() > hInit);
	}
}
