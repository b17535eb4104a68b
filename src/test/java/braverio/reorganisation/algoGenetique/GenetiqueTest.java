/*
 * Tests the genetic algorithm parts on two-dimensional cubes: a population run to its generation
 * limit, both crossovers, three mutations, and KFP and CitySwap on cubes with empty cells or a
 * one-row dimension. cubePlein gives every cell a distinct value, so verifier can tell whether
 * each row order is still a permutation and whether values still sit on distinct cells after an
 * operator. melanger shuffles both dimensions of a cube in place before the cube serves as a
 * parent or a starting point.
 */
package braverio.reorganisation.algoGenetique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

public class GenetiqueTest {

	/** Un cube plein de taille x taille, aux valeurs toutes différentes. */
	static Cube cubePlein(int taille) {
		Cube cube = new Cube("Plein");
		cube.addDimension(new Dimension(0, "Dim0", taille, null));
		cube.addDimension(new Dimension(1, "Dim1", taille, null));
		for (int i = 0; i < taille; i++)
			for (int j = 0; j < taille; j++)
				cube.addValue(new Value(1 + i * taille + j, new Integer[] { i, j }));
		cube.traiterCube();
		return cube;
	}

	/** Mélange toutes les lignes des deux dimensions d'un coup. */
	private static Cube melanger(Cube cube) {
		for (int d = 0; d < cube.getNbDim(); d++) {
			ArrayList<Integer> ordre = new ArrayList<Integer>();
			for (int i = 0; i < cube.getSizeDim(d); i++)
				ordre.add(i);
			Collections.shuffle(ordre);
			// The list form of echangerLignes applies a whole order to dimension d of the given
			// cube in place. Callers therefore pass a clone when the source cube must stay
			// unchanged.
			cube.echangerLignes(ordre, d);
		}
		return cube;
	}

	/** Chaque ordre est une permutation et chaque cellule garde une seule valeur. */
	private static void verifier(Cube cube, int taille) {
		for (int d = 0; d < cube.getNbDim(); d++)
			assertEquals(taille, new HashSet<Integer>(cube.getDimensions().get(d).getModalitiesOrder()).size());
		HashSet<Integer> cellules = new HashSet<Integer>();
		for (Value value : cube.getValues())
			cellules.add(value.getModality(0) * taille + value.getModality(1));
		assertEquals(taille * taille, cellules.size());
		assertTrue(Collections.min(cellules) >= 0 && Collections.max(cellules) < taille * taille);
	}

	@Test
	public void lesGenerationsSArretentANbGenerationsMax() {
		Cube cube = melanger(cubePlein(5));
		AGConfig config = new AGConfig();
		config.nbGenerationsMax = 30;
		Population pop = new Population(config, cube);
		pop.generations();
		// The run must stop at exactly nbGenerationsMax generations, and its best cube must score
		// at least as well as the shuffled start.
		assertEquals(30, pop.getNumGeneration());
		assertTrue(pop.getMeilleurCube().getHomogeneite() >= cube.getHomogeneite());
	}

	@Test
	public void chaqueCroisementDonneUnePermutation() {
		Cube base = cubePlein(6);
		for (int n = 0; n < 40; n++) {
			// Each of the 40 rounds crosses two independent shuffles of clones of base for each
			// crossover, so base stays in its built order across rounds.
			verifier(Crossover.Crossover_PMX(melanger(base.clone()), melanger(base.clone())), 6);
			verifier(Crossover.Crossover_1point(melanger(base.clone()), melanger(base.clone())), 6);
		}
	}

	@Test
	public void lesMutationsGardentUneValeurParCellule() {
		Cube cube = cubePlein(4);
		// Fixed orders are applied to both dimensions before any mutation, so the mutations start
		// from a layout other than the built one.
		cube.echangerLignes(new ArrayList<Integer>(Arrays.asList(2, 0, 3, 1)), 0);
		cube.echangerLignes(new ArrayList<Integer>(Arrays.asList(1, 3, 0, 2)), 1);
		// The same cube is mutated in place 60 times across the loop and is checked after every
		// single mutation.
		for (int n = 0; n < 20; n++) {
			Mutation.Mutation_CitySwap(cube);
			verifier(cube, 4);
			Mutation.Mutation_EnhancedCitySwap(cube);
			verifier(cube, 4);
			Mutation.Mutation_KFP(cube);
			verifier(cube, 4);
		}
	}

	@Test
	public void kfpPasseLesCellulesVides() {
		Cube cube = new Cube("Troue");
		cube.addDimension(new Dimension(0, "Dim0", 4, null));
		cube.addDimension(new Dimension(1, "Dim1", 4, null));
		// la diagonale est vide : chaque ligne a une cellule vide
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				if (i != j)
					cube.addValue(new Value(1 + i * 4 + j, new Integer[] { i, j }));
		cube.traiterCube();
		// 200 KFP mutations run on the cube with an empty diagonal. Its 12 filled cells must still
		// occupy 12 distinct positions afterwards.
		for (int n = 0; n < 200; n++)
			Mutation.Mutation_KFP(cube);
		HashSet<Integer> cellules = new HashSet<Integer>();
		for (Value value : cube.getValues())
			cellules.add(value.getModality(0) * 4 + value.getModality(1));
		assertEquals(12, cellules.size());
	}

	@Test
	public void citySwapSurUneDimensionDUneLigne() {
		Cube cube = new Cube("Plat");
		cube.addDimension(new Dimension(0, "Dim0", 3, null));
		cube.addDimension(new Dimension(1, "Dim1", 3, null));
		cube.addDimension(new Dimension(2, "Dim2", 1, null));
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				cube.addValue(new Value(1 + i * 3 + j, new Integer[] { i, j, 0 }));
		cube.traiterCube();
		// la dimension 2 est tirée une fois sur trois : sa seule ligne reste en place
		for (int n = 0; n < 50; n++)
			Mutation.Mutation_CitySwap(cube);
		// Only the third coordinate is checked: dimension 2 has one row, so every value must still
		// have modality 0 there.
		for (Value value : cube.getValues())
			assertEquals(0, value.getModality(2));
	}
}
