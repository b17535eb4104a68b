package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

import javax.swing.JFileChooser;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

/**
 * Cette classe contient la programmation de l'algorithme des carreaux de douche.
 */
public class CarreauxDeDouche {

	/**
	 * Le cube à réorganiser.
	 */
	private Cube cube;

	/**
	 * Arbre de permutations
	 */
	private Racine racine = new Racine();

	/**
	 * Contructeur
	 * 
	 * @param cube
	 */
	public CarreauxDeDouche(Cube cube) {
		this.cube = cube;
	}

	/**
	 * Lance l'application de l'algorithme des carreaux de douche.
	 * 
	 * @return
	 */
	public Cube reorganize() {

		ArrayList<Value> valuesOrdered = this.getOrderedValues();
		ArrayList<Value> valuesInitiales = cube.getValues();
		ArrayList<Feuille> swapTemp;

		// Adjacent values in ascending order; with fewer than two values the loop does not run.
		for (int i = 0; i < valuesOrdered.size() - 1; i++) {

			System.out.println("Val " + i + " et " + (i + 1) + " / "
					+ valuesOrdered.size());

			// A fresh tree per adjacent pair, with one level per dimension, so paths combine one
			// candidate swap from every dimension.
			racine = new Racine();
			// this.cube may have been replaced by a reorganised clone, whose values keep their
			// index in the list: the pair is read there, at its current modalities.
			Value X = cube.getValues().get(valuesInitiales.indexOf(valuesOrdered.get(i)));
			Value Y = cube.getValues().get(valuesInitiales.indexOf(valuesOrdered.get(i + 1)));
			for (int j = 0; j < cube.getNbDim(); j++) {
				// A dimension with no candidate swap adds no level, and paths then skip that
				// dimension.
				swapTemp = this.getPermutations(j, X, Y);
				racine.addChild(swapTemp);
			}
			Feuille swap = this.searchBestSwap(racine);
			if (swap != null)
				cube.echangerLignes(swap.dimension, swap.modaliteX,
						swap.modaliteY);
		}

		return cube;
	}

	/**
	 * Retourn le nouveau cube reorganisé. Ce cube est aussi stocké dans this.cube.
	 * 
	 * @return
	 */
	public Cube getNewCube() {
		return cube;
	}

	/**
	 * Retourne une liste de valeurs du cube ordonnée de façon croissante.
	 * 
	 * @return
	 */
	private ArrayList<Value> getOrderedValues() {
		ArrayList<Value> orderedValues = new ArrayList<Value>();
		ArrayList<Value> values = cube.getValues();
		for (int i = 0; i < values.size(); i++) {
			Value val = values.get(i);
			if (orderedValues.size() == 0)
				orderedValues.add(val);
			else if (orderedValues.get(orderedValues.size() - 1).getValue() < val
					.getValue())
				orderedValues.add(val);
			else
				for (int j = 0; j < orderedValues.size(); j++) {
					if (orderedValues.get(j).getValue() >= val.getValue()) {
						orderedValues.add(j, val);
						// Setting j past the end ends the scan right after inserting once.
						j = orderedValues.size();
					}
				}
		}
		return orderedValues;
	}

	/**
	 * Retourne la liste des échanges possibles pour une dimension et deux valeurs.
	 * 
	 * @param dimension
	 * @param X
	 * @param Y
	 * @return
	 */
	private ArrayList<Feuille> getPermutations(int dimension, Value X, Value Y) {
		ArrayList<Feuille> swaps = new ArrayList<Feuille>();
		int M1 = X.getModality(dimension);
		int M2 = Y.getModality(dimension);
		// Candidates move one modality next to the other by swapping with a neighbour index,
		// within 0 and size-1, skipping a neighbour that is the other modality itself.
		if (M1 - 1 >= 0 && M1 - 1 != M2)
			swaps.add(new Feuille(dimension, M1 - 1, M2));
		if (M1 + 1 < cube.getSizeDim(dimension) && M1 + 1 != M2)
			swaps.add(new Feuille(dimension, M1 + 1, M2));
		if (M2 - 1 >= 0 && M1 != M2 - 1)
			swaps.add(new Feuille(dimension, M1, M2 - 1));
		if (M2 + 1 < cube.getSizeDim(dimension) && M1 != M2 + 1)
			swaps.add(new Feuille(dimension, M1, M2 + 1));
		return swaps;
	}

	/**
	 * Recherche la meilleur permutation de l'arbre.
	 * 
	 * @param racine
	 * @return
	 */
	private Feuille searchBestSwap(Racine racine) {
		Feuille swap = null;
		Cube cubeTemp = null;
		ArrayList<ArrayList<Feuille>> liste = racine.getSwaps();

		for (int i = 0; i < liste.size(); i++) {

			ArrayList<Feuille> listePerm = liste.get(i);
			// Every combination is tried on its own copy, so the working cube is untouched unless
			// it improves.
			cubeTemp = cube.clone();

			for (int j = 0; j < listePerm.size(); j++) {
				Feuille swapTemp = listePerm.get(j);
				if (swapTemp.modaliteX != swapTemp.modaliteY)
					cubeTemp.echangerLignes(swapTemp.dimension,
							swapTemp.modaliteX, swapTemp.modaliteY);
			}

			// Compared against the current best, which is replaced, so later combinations must
			// beat earlier winners; the chosen cube is stored in this.cube.
			if (cubeTemp.getHomogeneite() > cube.getHomogeneite())
				cube = cubeTemp.clone();

		}

		// Stays null, so reorganize never applies a swap itself.
		return swap;
	}

	public static void main(String[] args) {

		String rep = "/Volumes/HD-DATA/Doctorat/Data/OLAP";
		if (System.getProperty("os.name").contains("Windows"))
			rep = "e:\\Doctorat\\Data";

		JFileChooser jfc = new JFileChooser(rep);
		if (jfc.showOpenDialog(jfc) == JFileChooser.APPROVE_OPTION) {
			Cube cube = new Cube(jfc.getSelectedFile());
			cube.printCube();
			System.out.println("");
			CarreauxDeDouche cdd = new CarreauxDeDouche(cube);
			cdd.reorganize();
		} else {
			Cube cube = new Cube("BEA");
			cube.addDimension(new Dimension(0, "Dim0", 4, null));
			cube.addDimension(new Dimension(1, "Dim1", 4, null));

			cube.addValue(new Value(45, new Integer[] { 0, 0 }));
			cube.addValue(new Value(45, new Integer[] { 0, 2 }));

			cube.addValue(new Value(80, new Integer[] { 1, 1 }));
			cube.addValue(new Value(5, new Integer[] { 1, 2 }));
			cube.addValue(new Value(75, new Integer[] { 1, 3 }));

			cube.addValue(new Value(45, new Integer[] { 2, 0 }));
			cube.addValue(new Value(5, new Integer[] { 2, 1 }));
			cube.addValue(new Value(53, new Integer[] { 2, 2 }));
			cube.addValue(new Value(3, new Integer[] { 2, 3 }));

			cube.addValue(new Value(75, new Integer[] { 3, 1 }));
			cube.addValue(new Value(3, new Integer[] { 3, 2 }));
			cube.addValue(new Value(78, new Integer[] { 3, 3 }));

			cube.evalHomogeneite();
			cube.printCube();
			System.out.println(cube.getHomogeneite());

			BEAOlap algo = new BEAOlap(cube);
			algo.reorganize();

			System.out.println(cube.getHomogeneite());
			cube.printCube();
		}
	}

}
