/*
 * Drives the genetic algorithm window on the alternating cube. It reads the window's default
 * choices, starts a run with no crossover, no mutation and no initial permutation, then stops it
 * and restarts it on the same window with operators chosen. The test reaches the window's private
 * config and pop fields by reflection, and reads two labels of its panel by position. The sleeps
 * give the running generations time to advance before each check.
 */
package braverio.reorganisation.algoGenetique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import braverio.Cube;
import braverio.reorganisation.algoHeuristique.HeuristiquesTest;

public class GUI_AGTest {

	private GUI_AG gui;

	/**
	 * invokeAndWait runs the click on the Swing event thread and returns only once the click's
	 * handler has finished.
	 */
	private void cliquer(final boolean start) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				(start ? gui.getBtnStart() : gui.getBtnStop()).doClick();
			}
		});
	}

	/** Le nombre de générations que montre la fenêtre. */
	private int generations() {
		// Component 7 of the panel shows the generation count as its first space-separated word;
		// an empty label gives -1.
		String texte = ((JLabel) gui.panel.getComponent(7)).getText();
		return texte.isEmpty() ? -1 : Integer.parseInt(texte.split(" ")[0]);
	}

	/**
	 * Reads a private field of GUI_AG by name, so renaming config or pop in GUI_AG breaks this
	 * test.
	 */
	private Object champ(String nom) throws Exception {
		Field champ = GUI_AG.class.getDeclaredField(nom);
		champ.setAccessible(true);
		return champ.get(gui);
	}

	@Test
	public void lesChoixArriventAuLancementEtStartRelanceApresStop() throws Exception {
		Cube cube = HeuristiquesTest.cubeAlterne();
		gui = new GUI_AG(cube);
		AGConfig config = (AGConfig) champ("config");
		// Une course qui ne s'arrête que sur Stop
		config.nbGenerationsMax = Integer.MAX_VALUE;
		try {
			assertEquals(Crossover.Crossover_PMX, gui.getCbCrossOver().getSelectedIndex());
			assertEquals(Mutation.Mutation_EnhancedCitySwap, gui.getCbMutation().getSelectedIndex());

			// Ni croisement, ni mutation, ni permutation initiale : le cube ne peut pas changer.
			gui.getCbCrossOver().setSelectedIndex(0);
			gui.getCbMutation().setSelectedIndex(0);
			gui.getSliderPermutations().setValue(0);
			cliquer(true);
			Thread.sleep(1500);
			Population pop = (Population) champ("pop");
			assertTrue(pop.getNumGeneration() > 0);
			// With index 0 chosen for both operators and no permutation, the best cube must keep
			// the starting homogeneity exactly, and label 5 must report a zero gain.
			assertEquals(cube.getHomogeneite(), pop.getMeilleurCube().getHomogeneite(), 0);
			assertTrue(((JLabel) gui.panel.getComponent(5)).getText().endsWith("Gain = 0.0%"));

			cliquer(false);
			// After Stop, the count read one second later must not change over the next 0.7 s, and
			// the window must show that same count.
			Thread.sleep(1000);
			int arret = pop.getNumGeneration();
			Thread.sleep(700);
			assertEquals(arret, pop.getNumGeneration());
			assertEquals(arret, generations());

			// Avec des opérateurs et des permutations, le même cube s'améliore.
			gui.getCbCrossOver().setSelectedIndex(Crossover.Crossover_1point);
			gui.getCbMutation().setSelectedIndex(Mutation.Mutation_KFP);
			gui.getSliderPermutations().setValue(10);
			cliquer(true);
			Thread.sleep(1500);
			// The combo and slider choices are checked in the shared config only after the second
			// start click.
			assertEquals(Crossover.Crossover_1point, config.crossoverMode);
			assertEquals(Mutation.Mutation_KFP, config.mutationMode);
			assertEquals(10, config.nbInitalPermutation);
			assertTrue(pop.getMeilleurCube().getHomogeneite() > cube.getHomogeneite());
			assertTrue(generations() > 0);
			cliquer(false);
		} finally {
			// dispose closes the window even when an assertion fails. The run itself is stopped by
			// the Stop click above only when every assertion passes.
			gui.dispose();
		}
	}
}
