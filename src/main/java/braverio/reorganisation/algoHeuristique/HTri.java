package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

import braverio.Cube;
import braverio.Value;

/**
 * L'algorithme HTRI.
 */
public class HTri {

	/**
	 * Le cube à réorgnaniser
	 */
	private Cube cube;

	/**
	 * Contructeur de HTRI.
	 * 
	 * @param cube
	 */
	public HTri(Cube cube) {
		this.cube = cube;
	}

	/**
	 * Applique l'algorithme HTRI sur toutes les dimensions.
	 * 
	 * @return
	 */
	public Cube reorganize() {
		// Dimensions are sorted one after another on the cube updated by earlier passes.
		for (int i = 0; i < cube.getNbDim(); i++)
			this.reorganize(i);
		return this.cube;
	}

	/**
	 * Retourne le nouveau cube modifié.
	 * 
	 * @return
	 */
	public Cube getNewCube() {
		return cube;
	}

	/**
	 * Applique l'algorithme HTRI sur une dimension donnée.
	 * 
	 * @param dimension
	 * @return
	 */
	public Cube reorganize(int dimension) {

		double[] sommeM = new double[cube.getSizeDim(dimension)];

		for (int i = 0; i < cube.getSizeDim(dimension); i++) {

			sommeM[i] = 0;
			// Row key is the plain sum of the cell values of modality i; an empty modality sums to
			// 0.
			ArrayList<Value> values = cube.getValues(dimension, i);
			for (int j = 0; j < values.size(); j++) {
				sommeM[i] += values.get(j).getValue();
			}
		}
		// Selection sort on sums, giving old indices in ascending order of their sum; ties keep
		// the lower index first because of the strict comparison.
		ArrayList<Integer> ordre = this.tri(sommeM);

		cube.echangerLignes(ordre, dimension);

		return cube;
	}

	/**
	 * Applique une méthode de tri sur une liste de réels
	 * 
	 * @param moyennes
	 * @return
	 */
	public ArrayList<Integer> tri(double[] moyennes) {
		ArrayList<Double> vals = new ArrayList<Double>();

		ArrayList<Integer> oldOrder = new ArrayList<Integer>();
		ArrayList<Integer> order = new ArrayList<Integer>();

		for (int i = 0; i < moyennes.length; i++) {
			vals.add(moyennes[i]);
			oldOrder.add(i);
		}
		while (vals.size() > 0) {
			double min = Double.MAX_VALUE;
			int indice = 0;
			for (int i = 0; i < vals.size(); i++) {
				// Strict less: a value equal to Double.MAX_VALUE, or NaN, is never picked, so
				// index 0 is taken then.
				if (vals.get(i) < min) {
					min = vals.get(i);
					indice = i;
				}
			}
			order.add(oldOrder.get(indice));
			oldOrder.remove(indice);
			vals.remove(indice);
		}
		return order;
	}

	/** Trie le tableau passé en paramètre. */
	public static void triFusion(double[] tableau, int[] ordre) {
		int longueur = tableau.length;

		if (longueur > 0) {
			HTri.triFusion(tableau, ordre, 0, longueur - 1);
		}
	}

	/** Tri Fusion récursif. */
	private static void triFusion(double[] tableau, int[] ordre, int deb, int fin) {
		// tableau comportant 0 ou un seul élément
		// déjà trié
		if (deb != fin) {
			// Example: deb 0, fin 4 gives milieu 2, halves 0..2 and 3..4.
			int milieu = (fin + deb) / 2;
			HTri.triFusion(tableau, ordre, deb, milieu);
			HTri.triFusion(tableau, ordre, milieu + 1, fin);
			HTri.fusion(tableau, ordre, deb, milieu, fin);
		}
	}

	/** Fusionne deux portions successives du tableau passé en paramètre. */
	private static void fusion(double[] tableau, int[] ordre, int deb1,
			int fin1, int fin2) {

		int deb2 = fin1 + 1;
		double[] table1 = new double[fin1 - deb1 + 1];
		int[] ordre1 = new int[fin1 - deb1 + 1];

		for (int i = deb1; i <= fin1; i++) {
			table1[i - deb1] = tableau[i];
			ordre1[i - deb1] = ordre[i];
		}

		int compt1 = deb1;
		int compt2 = deb2;

		// Stops once the left copy is exhausted; the remaining right part already sits in place.
		for (int i = deb1; i <= fin2 && compt1 != deb2; i++) {

			if (compt2 == fin2 + 1) {
				tableau[i] = table1[compt1 - deb1];
				ordre[i] = ordre1[compt1 - deb1];
				compt1++;
			} else if (table1[compt1 - deb1] < tableau[compt2]) {
				tableau[i] = table1[compt1 - deb1];
				ordre[i] = ordre1[compt1 - deb1];
				compt1++;
			} else {
				tableau[i] = tableau[compt2];
				ordre[i] = ordre[compt2];
				compt2++;
			}
		}
	}
}
