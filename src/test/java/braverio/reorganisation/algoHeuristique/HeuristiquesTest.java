/*
 * Tests the heuristic reorganisers HTri, Hex and CarreauxDeDouche, along with the SimilariteCube
 * matrix, on small cubes. cubeAlterne is public and reused by other tests. Its rows in dimension 0
 * hold 1, 2, 3 or 9, 10, 11 in turn, so grouping the two kinds of rows should raise homogeneity.
 * Several tests check exactly that rise against the starting value.
 */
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
		// Sorting by increasing sum puts the two sum-6 rows, 0 and 2, first, giving the order 0,
		// 2, 1, 3. Old row 2 now sits at position 1, where column 0 holds 1.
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
		// Hex lit les valeurs normalisées, que le clone garde
		Hex hexClone = new Hex(cubeAlterne().clone());
		hexClone.reorganize();
		assertEquals(hex.getNewCube().getHomogeneite(), hexClone.getNewCube().getHomogeneite(), 1e-9);
	}

	@Test
	public void laSimilariteNeCompareQueLesCellulesAlignees() {
		// Les lignes 0 et 1 de la dimension 0 portent les mêmes valeurs aux mêmes places.
		Cube cube = new Cube("3D");
		cube.addDimension(new Dimension(0, "Dim0", 2, null));
		cube.addDimension(new Dimension(1, "Dim1", 2, null));
		cube.addDimension(new Dimension(2, "Dim2", 2, null));
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				for (int k = 0; k < 2; k++)
					cube.addValue(new Value(1 + j * 2 + k, new Integer[] { i, j, k }));
		cube.traiterCube();
		assertEquals(0, new SimilariteCube(cube, 0).matrix[0][1], 0);
	}

	@Test
	public void carreauxDeDoucheGardeLeMeilleurEchange() {
		Cube cube = cubeAlterne();
		double hInit = cube.getHomogeneite();
		CarreauxDeDouche cdd = new CarreauxDeDouche(cube);
		cdd.reorganize();
		assertTrue(cdd.getNewCube().getHomogeneite() > hInit);
	}

	@Test
	public void carreauxDeDoucheSuitLesLignesDuCubeReorganise() {
		// Ligne 9 2 9 6 : la paire (2, 6) met 6 en tête ; la paire (6, 9) doit le prendre là, et
		// la ligne devient 2 6 9 9.
		Cube cube = new Cube("Ligne");
		cube.addDimension(new Dimension(0, "Dim0", 4, null));
		cube.addDimension(new Dimension(1, "Dim1", 1, null));
		int[] valeurs = { 9, 2, 9, 6 };
		for (int i = 0; i < 4; i++)
			cube.addValue(new Value(valeurs[i], new Integer[] { i, 0 }));
		cube.traiterCube();
		// In the expected order 1, 3, 2, 0, the rows read the old values 2, 6, 9, 9.
		Cube resultat = new CarreauxDeDouche(cube).reorganize();
		assertEquals(Arrays.asList(1, 3, 2, 0), resultat.getDimensions().get(0).getModalitiesOrder());
	}
}
