package braverio.test;

import java.io.File;
import java.util.Random;

import braverio.Cube;

public class Aleatoire {

	/**
	 * Cette classe permet de rechercher l'homogénéité optimale d'après le principe de départ de :
	 * 
	 * Rechercher aléatoirement une homogénéité maximale par permutation deux à deux des lignes des dimensions 
	 */
	
	public static void main(String[] args) {
		
		String repBase = "../../Data/OLAP/";
		String repCensus = repBase + "format2/Census-Initial.xml";
		
		if(System.getProperty("os.name").contains("Windows"))
			repCensus = repBase + "format2\\Census-Initial.xml";
		
		Cube cube = new Cube(new File(repCensus));
		
		System.out.println("Random : ");
		
		/** Plusieurs boucles de réorganisations aléatoires, puis on prend la meilleure  */
		
		Cube temp = null;
		double H = 0.0;
		
		Random rnd = new Random();
		for(int i=0 ; i<100000 ; i++){
			
			System.out.print(i+" ");
			
			/** Choix d'une dimension d'abbord*/
			int dim = rnd.nextInt(cube.getNbDim());
			
			/** On choisi ensuite les deux lignes à permuter*/
			int mod1 = rnd.nextInt(cube.getSizeDim(dim));
			int mod2 = rnd.nextInt(cube.getSizeDim(dim));

			/** Echanger les deux lignes modalités */
			cube.echangerLignes(dim, mod1, mod2);
			
			if(H < cube.getHomogeneite()){
				H = cube.getHomogeneite();
				temp = cube.clone();
				System.out.println();
				System.out.println(H);
			}
			if(H > 0.25){
				i=200000;
			}
		}
		
		temp.printCube();
		
	}

}
