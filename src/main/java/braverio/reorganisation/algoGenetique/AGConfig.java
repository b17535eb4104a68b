/*
 * Holds the genetic algorithm's settings with their defaults; Population and GUI_AG read and
 * overwrite these package-private fields directly.
 */
package braverio.reorganisation.algoGenetique;

public class AGConfig {
	int nbGenerationsMax = 1000;
	int populationSize = 10;
	boolean initialPermutation = true;
	int nbInitalPermutation = 25;
	boolean keepBestCube = true;

	boolean keepFirstCube = true;
	int mutationPercent = 50;
	int crossoverMode = Crossover.Crossover_PMX;
	int mutationMode = Mutation.Mutation_EnhancedCitySwap;
	
}
