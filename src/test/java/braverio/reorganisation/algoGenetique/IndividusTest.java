/*
 * Tests Individus, a grid of values addressed by (i, j, k), on its homogeneity score, row swaps,
 * clone and best swap. individuAlterne fills a 4x3x1 individual whose rows alternate 1 and 9 and
 * score 8/29. That score rises to 22/29 after echangerLignes(0, 1, 2), which puts a 1 at (1, 0,
 * 0).
 */
package braverio.reorganisation.algoGenetique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IndividusTest {

	/** Un individu 4x3x1 aux lignes 1 1 1 / 9 9 9 / 1 1 1 / 9 9 9. */
	private Individus individuAlterne() {
		Individus individu = new Individus(4, 3, 1);
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++)
				individu.setValElementCube(i, j, 0, i % 2 == 0 ? 1 : 9);
		return individu;
	}

	@Test
	public void evalueLHomogeneite() {
		assertEquals(8.0 / 29, individuAlterne().evalHomogeneite(), 1e-9);
	}

	@Test
	public void lEchangeDeLignesSuitLIndexDesValeurs() {
		Individus individu = individuAlterne();
		individu.echangerLignes(0, 1, 2);
		// getHomogeneite is read without a new evalHomogeneite call, so the swap itself must leave
		// the stored score at 22/29. The clone then recomputes that same value from its own copy.
		assertEquals(22.0 / 29, individu.getHomogeneite(), 1e-9);
		assertEquals(1.0, individu.getValeur(1, 0, 0), 0);
		assertEquals(22.0 / 29, individu.clone().evalHomogeneite(), 1e-9);
	}

	@Test
	public void lEchangeOptimalEleveLHomogeneite() {
		Individus individu = individuAlterne();
		double hInit = individu.evalHomogeneite();
		// From the 8/29 start, echangeLigneOptimal must strictly raise the stored score.
		individu.echangeLigneOptimal(0, 0);
		assertTrue(individu.getHomogeneite() > hInit);
	}

	@Test
	public void lHomogeneiteDesLignesDeLaDimension2() {
		// Les lignes de la dimension 2 d'un individu 2x3x4 sont celles de la dimension 1 de son
		// transposé 2x4x3.
		Individus individu = new Individus(2, 3, 4);
		Individus transpose = new Individus(2, 4, 3);
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 4; k++) {
					individu.setValElementCube(i, j, k, 1 + (i * 12 + j * 4 + k) % 7);
					transpose.setValElementCube(i, k, j, 1 + (i * 12 + j * 4 + k) % 7);
				}
		int[] lignes = { 0, 1, 2, 3 };
		// Each cell (i, j, k) of the first individual holds the same value as cell (i, k, j) of
		// the transposed one. So rows 0 to 3 of dimension 2 in the first must score like rows 0 to
		// 3 of dimension 1 in the second.
		assertEquals(transpose.calculHomogeneiteLigne3D(1, lignes), individu.calculHomogeneiteLigne3D(2, lignes), 1e-9);
	}
}
