/*
 * Runs a steady-state genetic search over reorderings of one cube, scored by getHomogeneite.
 * generations builds a population of clones of the starting cube scrambled by random row swaps.
 * Each round then recombines one random pair in place, may mutate one random member, and can put
 * the previous best back in. bestCube holds a clone of the best cube found so far, which GUI_AG
 * reads through getMeilleurCube while the loop runs; setFinGenerations ends the loop from another
 * thread.
 */
package braverio.reorganisation.algoGenetique;

import java.util.Random;

import javax.swing.JFileChooser;

import braverio.Cube;
import braverio.utils.CubeToHTML;

public class Population {
	
	private AGConfig config;
	private Cube[] population;
	private Cube firstCube;
	private Cube bestCube;
	private Random nbAleatoire = new Random();
	private int numGeneration = 0;
	private boolean finGenerations = false;
	
	
	public Population(AGConfig config, Cube cube){
		this.config = config;

		// firstCube is kept as given and only cloned or read, so it stays the reference for
		// gainHomogeneite.
		this.firstCube = cube;
		bestCube = cube.clone();
	}
	
	private void generatePopulation(){
		int indiceF = 0;
		population = new Cube[config.populationSize];
		
		// With keepFirstCube, slot 0 is an unscrambled clone of the starting cube.
		if(config.keepFirstCube){
			indiceF = 1;
			population[0] = firstCube.clone();
		}
		
		for (int i = indiceF; i < config.populationSize; i++) {
			population[i] = firstCube.clone();
			
			if(config.initialPermutation){
				for (int j = 0; j < config.nbInitalPermutation; j++) {
					int dimension = nbAleatoire.nextInt( firstCube.getNbDim() );
					int numRang1 = nbAleatoire.nextInt(firstCube.getSizeDim(dimension));
					int numRang2 = nbAleatoire.nextInt(firstCube.getSizeDim(dimension));
					// Two distinct rows are drawn when the dimension has more than one; a one-row
					// dimension swaps its row with itself instead of looping forever.
					if(firstCube.getSizeDim(dimension) > 1)
						while ( numRang1 == numRang2 )
							numRang2 = nbAleatoire.nextInt(firstCube.getSizeDim(dimension));
					population[i].echangerLignes(dimension, numRang1, numRang2);
				}
				// Each scrambled member is scored and offered as the new best.
				population[i].evalHomogeneite();
				isTheBestCube(population[i]);
			}
		}
	}
	
	private void findBestCube(){
		double homogeneite = 0;
	
		for (int i = 0; i < config.populationSize; i++) {
			if(homogeneite <= population[i].getHomogeneite()){
				homogeneite =  population[i].getHomogeneite();
				bestCube = population[i];
			}
		}
	}
	
	private boolean isTheBestCube(Cube cube){
		// The comparison is strictly greater, so ties keep the older best. A clone is stored
		// because crossover and mutation change population members in place.
		if(bestCube.getHomogeneite() < cube.getHomogeneite()){
			bestCube = cube.clone();
			return true;
		}
		return false;
	}
	
	/**
	 * Puts ind back only when no member reaches its homogeneity. With members at 40, 55 and 30 and
	 * ind at 60, the member at 30 is overwritten by a clone of ind; with ind at 50, the member at
	 * 55 suffices and nothing changes. On a tie for lowest, the later index is replaced because of
	 * the >= test.
	 */
	private void replaceBestCube(Cube ind){
		boolean finded = false;
		for (int i = 0; i < config.populationSize; i++) {
			if(population[i].getHomogeneite() >= ind.getHomogeneite()   ){
				finded = true;
			}		
		}
		
		if(!finded){
			int worstCube = 0;
			double homogeneite = Double.MAX_VALUE;
			for (int i = 0; i < config.populationSize; i++)
				if(homogeneite >= population[i].getHomogeneite()  ){
					homogeneite = population[i].getHomogeneite();
					worstCube = i;
				} 
			population[worstCube]= ind.clone();
		}
	}	
	
	public void generations(){			

// The population is rebuilt on every call from the config values current at that moment.
generatePopulation();
double moyenne = 0;
for (int i = 0;i< population.length;i++)
{
	System.out.println(population[i].getHomogeneite());
	moyenne += population[i].getHomogeneite();
}
System.out.println("Meilleur : " + bestCube.getHomogeneite() + ", Moyenne : " + (moyenne/config.populationSize));
System.out.println();
	
		numGeneration = 0;
		Cube best;
		// Runs until setFinGenerations(true) or nbGenerationsMax generations.
		while ( !finGenerations && numGeneration < config.nbGenerationsMax ) {
			// The best is cloned before this round so that replaceBestCube can restore it if the
			// round left every member below it.
			best = bestCube.clone();
			crossover();
			// nextInt(100) gives 0..99, so with mutationPercent 50 mutation runs in about half the
			// rounds.
			if (nbAleatoire.nextInt(100)<config.mutationPercent)
				mutation();
			if(config.keepBestCube){
				replaceBestCube(best);
			}	
			numGeneration++;
System.out.println("num "+numGeneration+" - "+getMeilleurCube().getHomogeneite()+"%");			
		}
moyenne = 0;
for (int i = 0;i< population.length;i++)
{
	System.out.println(population[i].getHomogeneite());
	moyenne += population[i].getHomogeneite();
}
	}

	
	private void crossover(){
		
		// The two parents are drawn independently and can be the same member.
		Cube cube1 = population[nbAleatoire.nextInt(config.populationSize)];
		Cube cube2 = population[nbAleatoire.nextInt(config.populationSize)];


		// Any mode other than PMX or 1point ("Aucun") leaves cube1 unchanged.
		Cube result = cube1;
		switch(config.crossoverMode){
			case(Crossover.Crossover_PMX):
				result = Crossover.Crossover_PMX(cube1, cube2);
				break;
			case(Crossover.Crossover_1point):
				result = Crossover.Crossover_1point(cube1, cube2);
				break;
		}
		// result is cube1 in every mode, since both operators return their first parent changed in
		// place.
		isTheBestCube(result);
	}
	
	private void mutation(){
		// The drawn member is mutated in place; mutationMode 0 matches no case and leaves it
		// unchanged, but it is still offered as best.
		Cube cube = population[nbAleatoire.nextInt(config.populationSize)];
		switch(config.mutationMode){
			case(Mutation.Mutation_CitySwap):
				Mutation.Mutation_CitySwap(cube);				
				break;
			case(Mutation.Mutation_EnhancedCitySwap):
				Mutation.Mutation_EnhancedCitySwap(cube);		
				break;
			case(Mutation.Mutation_KFP):
				Mutation.Mutation_KFP(cube);
				break;
		}
		isTheBestCube(cube);
	}

	
	/**
	 * Gives the relative gain as a fraction: a first value of 40 and a best of 50 give (50-40)/40
	 * = 0.25. A first homogeneity of 0 makes the double division yield Infinity or NaN.
	 */
	public double gainHomogeneite(){
		return (getMeilleurCube().getHomogeneite()-firstCube.getHomogeneite() )/firstCube.getHomogeneite();							
	}
	private int selectionTournoi(){
		int individu1 = nbAleatoire.nextInt(config.populationSize);
		int individu2 = nbAleatoire.nextInt(config.populationSize);
		if( population[individu1].getHomogeneite() > population[individu2].getHomogeneite())
			return individu1;
		else
			return individu2;
	}
	
	public int getNumGeneration(){return numGeneration;}	
	public Cube getMeilleurCube(){return bestCube;}
	/**
	 * true ends the loop in generations after its current round; GUI_AG's Start sets it back to
	 * false before each run.
	 */
	public void setFinGenerations(boolean fin){finGenerations = fin;}
	
	
	/**
	 * Console run: loads a chosen cube, runs up to nbGenerationsMax generations with default
	 * settings, prints the best cube and writes it to population.html with CubeToHTML.COULEUR.
	 */
	public static void main(String[] args) {
		
		String rep = "../../Data/OLAP/format2";
		JFileChooser jfc = new JFileChooser( rep );
	
		if(jfc.showOpenDialog(jfc)==JFileChooser.APPROVE_OPTION){
			Cube cube = new Cube(jfc.getSelectedFile());
			cube.printCube();
			System.out.println(cube.getHomogeneite());
			AGConfig config = new AGConfig();
			Population pop = new Population(config,cube);
			pop.generations();
			System.out.println("Homogeneite AG : " + pop.getMeilleurCube().getHomogeneite());
			pop.getMeilleurCube().printCube();


			CubeToHTML cubeToHTML = new CubeToHTML(pop.getMeilleurCube());
			cubeToHTML.toHTML("population.html",CubeToHTML.COULEUR, false);
		}

	}
	
}
