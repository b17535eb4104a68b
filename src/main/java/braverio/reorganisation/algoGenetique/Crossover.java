/*
 * Provides two crossover operators that recombine the order of one randomly chosen dimension of
 * two cubes. Each builds a child order from both parents' orders through getOrdreModalite, passes
 * it to parent1.echangerLignes and returns parent1 itself, so the first parent is changed in place
 * and parent2 is only read. A chosen dimension with a single row leaves parent1 as it was.
 * getCrossOver supplies display names whose list indexes match the constants.
 */
package braverio.reorganisation.algoGenetique;

import java.util.ArrayList;
import java.util.Random;

import braverio.Cube;

public class Crossover {

	public static final int  Crossover_PMX = 1;
	public static final int  Crossover_1point = 2;
	
	public static Cube Crossover_PMX(Cube parent1, Cube parent2){
		Random rnd = new Random();
		int pc1,pc2;
		
		int numDim = rnd.nextInt(parent1.getNbDim());
		
		int tailleDim = parent1.getSizeDim(numDim);
		if(tailleDim > 1){
			Integer [] enfant = new Integer[tailleDim];
			ArrayList<Integer> utilises1 = new ArrayList<Integer>();
			
			// pc1 lies in 0..tailleDim-2 and pc2 in pc1..tailleDim-1, so the segment holds at
			// least one position; with tailleDim 5 and pc1 3, pc2 is nextInt(2)+3, so 3 or 4.
			pc1 = rnd.nextInt(tailleDim-1);
			pc2 = rnd.nextInt(tailleDim-pc1) + pc1;
			ArrayList<Integer> aEchanger = new ArrayList<Integer>();
		
			// The segment is copied from parent1 and its values recorded, so the loop below skips
			// values of parent2's segment that the child already holds.
			for (int j = pc1; j <= pc2; j++) {
				enfant[j] = parent1.getOrdreModalite(numDim, j);
				utilises1.add(parent1.getOrdreModalite(numDim, j));
			}
			
			// Each value of parent2's segment missing from the child goes to the place found by
			// following parent1's value at that place to its place in parent2, until that place
			// lies outside the segment.
			for (int j = pc1; j <= pc2; j++) {
				int valP2 = parent2.getOrdreModalite(numDim, j);
				if (utilises1.contains(valP2))
					continue;
				int numModP2 = j;
				while (numModP2 >= pc1 && numModP2 <= pc2) {
					int numModP1 = parent1.getOrdreModalite(numDim, numModP2); 
					for (int i = 0; i < tailleDim; i++) {
						if(parent2.getOrdreModalite(numDim, i) == numModP1)
							numModP2 = i;
					}
				}
				enfant[numModP2] = valP2;
			}	
		
			// Positions still empty after both passes take parent2's value at the same position.
			for (int i = 0; i < enfant.length; i++) {
				if (enfant[i] == null)
					enfant[i] = parent2.getOrdreModalite(numDim, i);
			}
			
			ArrayList<Integer> newEnfant = new ArrayList<Integer>();
			for (int j = 0; j < enfant.length; j++) {
				newEnfant.add(enfant[j]);
			}
			parent1.echangerLignes(newEnfant, numDim);
		}	
		return parent1;
	}
	
	

	public static Cube Crossover_1point(Cube parent1, Cube parent2) {
		Random rand = new Random();
		int numDimension = rand.nextInt(parent1.getNbDim());
		if (parent1.getSizeDim(numDimension)>1)
		{
			Integer[] enfant1 = new Integer[parent1.getSizeDim(numDimension)];
			ArrayList<Integer> utilises1 = new ArrayList<Integer>();
			ArrayList<Integer> utilises2 = new ArrayList<Integer>();

			// pc lies in 0..size-2, so at least the last position is decided from parent2's side;
			// pc 0 leaves an empty prefix.
			int pc = rand.nextInt(parent1.getSizeDim(numDimension)-1);
			for (int j = 0; j < pc; j++) {
				enfant1[j] = parent1.getOrdreModalite(numDimension, j);
				utilises1.add(enfant1[j]);
				utilises2.add(parent2.getOrdreModalite(numDimension, j));
			}			
			// utilises2 ends up holding the values of parent2's prefix that parent1's prefix
			// lacks; they fill the gaps left below, in that order.
			for (int i = 0; i < pc; i++) 
				if (utilises2.contains(parent1.getOrdreModalite(numDimension, i)))
					utilises2.remove( utilises2.indexOf( parent1.getOrdreModalite(numDimension, i) ) );

			for (int j = pc; j < parent1.getSizeDim(numDimension); j++) {
				if (!utilises1.contains(parent2.getOrdreModalite(numDimension, j))) {
					enfant1[j] = parent2.getOrdreModalite(numDimension, j);
					utilises1.add(parent2.getOrdreModalite(numDimension, j));
				}
			}
	
			// Example with parent1 [0,1,2,3], parent2 [3,0,1,2] and pc 2: the prefix is [0,1] and
			// utilises2 is [3]; position 2 skips parent2's 1 as used, position 3 takes 2, and the
			// gap at 2 gets 3, giving [0,1,3,2].
			for (int i = 0; i < enfant1.length; i++) {
				if (enfant1[i] == null) {
					enfant1[i] = utilises2.get(0);
					utilises2.remove(0);
				}
			}
			
			ArrayList<Integer> enfant = new ArrayList<Integer>();
			for (int j = 0; j < enfant1.length; j++) {
				enfant.add(enfant1[j]);
			}
			parent1.echangerLignes(enfant, numDimension);
		}
		return parent1;
	}

	/**
	 * Index 0 is the no-crossover entry; indexes 1 and 2 equal Crossover_PMX and Crossover_1point,
	 * which lets GUI_AG store the selected index straight into the config.
	 */
	public static String[] getCrossOver(){
		String[] crossover = new String[3];
		crossover[0] = "Aucun";
		crossover[1] = "Crossover_PMX";
		crossover[2] = "Crossover_1point";
		return crossover;
	}

		
}
