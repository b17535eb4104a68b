package braverio.reorganisation.algoGenetique;

import java.util.ArrayList;
import java.util.Random;

import braverio.Cube;

public class Mutation {
	public static final int  Mutation_CitySwap = 1;
	public static final int  Mutation_EnhancedCitySwap = 2;
	public static final int Mutation_KFP = 3;

	public static void Mutation_CitySwap(Cube cube){
		Random nbAleatoire = new Random();
		int dimension = nbAleatoire.nextInt(cube.getNbDim());
		int numRang1 = nbAleatoire.nextInt(cube.getSizeDim(dimension));
		int numRang2 = nbAleatoire.nextInt(cube.getSizeDim(dimension));
		
		// After a collision, another row of the dimension is drawn. A one-row dimension would make
		// this loop endless, so the row is then exchanged with itself.
		if (cube.getSizeDim(dimension) > 1)
			while ( numRang1 == numRang2 )
				numRang2 = nbAleatoire.nextInt( cube.getSizeDim(dimension) );
		
		cube.echangerLignes(dimension, numRang1, numRang2);
	}
		
	/**
	 * Swaps one random row with whichever other row gives the greatest homogeneity gain; it does
	 * nothing if no swap improves the score.
	 */
	public static void Mutation_EnhancedCitySwap(Cube cube){
		Random nbAleatoire = new Random();
		int dimension = nbAleatoire.nextInt(cube.getNbDim());
		int numRang1 = nbAleatoire.nextInt(cube.getSizeDim(dimension));
		int numRang2 = numRang1;
		double homoTemp = cube.getHomogeneite();
		Cube cubeTemp = null;
		
		for (int i = 0; i < cube.getSizeDim(dimension); i++) {
			if(i != numRang1){
				// Each candidate swap is tried on a clone, so the cube is changed at most once.
				cubeTemp = cube.clone();
				cubeTemp.echangerLignes(dimension, numRang1, i);
				
				if(homoTemp < cubeTemp.getHomogeneite() ){
					homoTemp = cubeTemp.getHomogeneite();
					numRang2 = i;
				}
			}
		}
		// apply the best swap found to the cube itself
		if(numRang1 != numRang2)
			cube.echangerLignes(dimension, numRang1, numRang2);
	}
		
	/**
	 * Fixes one random cell, then swaps its row along dimDeBase with the row whose cell at the
	 * same coordinates holds the closest value. An empty cell holds no value: it is never the
	 * closest, and when the fixed cell is empty the cube is left as it is.
	 */
	public static void Mutation_KFP(Cube cube){
		double interval;
		Random rnd = new Random();
		int dimDeBase,modDeBase,indiceMin;
		dimDeBase = rnd.nextInt(cube.getNbDim());
		modDeBase = rnd.nextInt(cube.getSizeDim(dimDeBase));
		ArrayList<Integer> autresModalites = new ArrayList<Integer>();
		for (int i = 0; i < cube.getNbDim(); i++) 
			if( i != dimDeBase)
				autresModalites.add(rnd.nextInt(cube.getSizeDim(i)));
			
		ArrayList<Integer> modsVal = (ArrayList<Integer>) autresModalites.clone();
		// The base dimension's index is inserted at its own position, so modsVal has one entry per
		// dimension in dimension order.
		modsVal.add(dimDeBase, modDeBase);
		Double val = cube.getValue(modsVal);
		if (val == null)
			return;
		interval = Double.MAX_VALUE;
		indiceMin = modDeBase;
		for (int i = 0; i < cube.getSizeDim(dimDeBase); i++) {
			if(i != modDeBase){
				modsVal.set(dimDeBase, i);
				Double valeur = cube.getValue(modsVal);
				// A strict comparison keeps the first row on a tie.
				if (valeur != null && Math.abs(val-valeur)<interval){
					interval = Math.abs(val-valeur);
					indiceMin = i;
				}
			}
		}
		if (indiceMin != modDeBase)
			cube.echangerLignes(dimDeBase, modDeBase, indiceMin);
	}
	

	/**
	 * Index 0 is "none"; the other indexes equal the Mutation_* constants.
	 */
	public static String[] getMutation(){
		String[] mutation = new String[4];
		mutation[0] = "Aucune";
		mutation[1] = "CitySwap";
		mutation[2] = "EnhancedCitySwap";
		mutation[3] = "KFP";
		return mutation;
	}	
}
