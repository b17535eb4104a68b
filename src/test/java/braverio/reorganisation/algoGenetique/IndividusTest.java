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
		assertEquals(22.0 / 29, individu.getHomogeneite(), 1e-9);
		assertEquals(1.0, individu.getValeur(1, 0, 0), 0);
		assertEquals(22.0 / 29, individu.clone().evalHomogeneite(), 1e-9);
	}

	@Test
	public void lEchangeOptimalEleveLHomogeneite() {
		Individus individu = individuAlterne();
		double hInit = individu.evalHomogeneite();
		individu.echangeLigneOptimal(0, 0);
		assertTrue(individu.getHomogeneite() > hInit);
	}
}
