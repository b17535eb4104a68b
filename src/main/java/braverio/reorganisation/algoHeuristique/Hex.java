/*
 * Orders the modalities of each dimension by a greedy chain over the distance matrix built by
 * SimilariteCube, where a smaller entry means two modalities are closer. The two closest
 * modalities seed the sequence, which then grows at both ends with the nearest unplaced modality.
 * The finished order is passed to the cube's echangerLignes. Dimensions are handled in turn on the
 * same cube, so later ones see earlier reorderings.
 */
package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

import javax.swing.JFileChooser;

import braverio.Cube;

public class Hex {

	private Cube cube;

	public Hex(Cube cube) {
		this.cube = cube;
	}

	public Cube reorganize() {
		for (int i = 0; i < cube.getNbDim(); i++)
			this.reorganize(i);
		return this.cube;
	}

	public Cube reorganize(int dimension) {

		// With fewer than two modalities there is no pair to seed the chain.
		if (cube.getSizeDim(dimension) < 2)
			return cube;

		ArrayList<Integer> lignesCube = new ArrayList<Integer>();
		ArrayList<Integer> lignesNonPlacees = new ArrayList<Integer>();
		for (int i = 0; i < cube.getSizeDim(dimension); i++)
			lignesNonPlacees.add(i);

		SimilariteCube simCube = new SimilariteCube(cube, dimension);
		int indice1 = 0;
		int indice2 = 0;
		double min = Double.MAX_VALUE;

		// paire de modalités la plus proche comme point de départ
		for (int i = 0; i < cube.getSizeDim(dimension); i++) {
			for (int j = i + 1; j < cube.getSizeDim(dimension); j++) {
				if (min > simCube.matrix[i][j]) {
					min = simCube.matrix[i][j];
					indice1 = i;
					indice2 = j;
				}
			}
		}

		lignesCube.add(indice1);
		lignesCube.add(indice2);

		// new Integer forces remove(Object), so the value is removed rather than the element at
		// that index.
		lignesNonPlacees.remove(new Integer(indice1));
		lignesNonPlacees.remove(new Integer(indice2));

		// étend la séquence par ses deux extrémités
		while (lignesNonPlacees.size() > 0) {
			double valGauche = Double.MAX_VALUE;
			int indiceGauche = 0;
			double valDroite = Double.MAX_VALUE;
			int indiceDroite = 0;

			// Distances are measured from the current first and last modalities, and placed
			// modalities are skipped.
			for (int i = 0; i < simCube.matrix.length; i++) {
				if (i != lignesCube.get(0)
						&& valGauche > simCube.matrix[lignesCube.get(0)][i]
						&& !lignesCube.contains(i)) {
					valGauche = simCube.matrix[lignesCube.get(0)][i];
					indiceGauche = i;
				}
				if (i != lignesCube.get(lignesCube.size() - 1)
						&& valDroite > simCube.matrix[lignesCube.get(lignesCube
								.size() - 1)][i] && !lignesCube.contains(i)) {
					valDroite = simCube.matrix[lignesCube
							.get(lignesCube.size() - 1)][i];
					indiceDroite = i;
				}
			}

			// When both ends want the same modality it goes only to the closer end: 0.4 on the
			// left against 0.7 on the right prepends it.
			if (indiceGauche == indiceDroite) {
				if (valGauche < valDroite) {
					lignesCube.add(0, indiceGauche);
					lignesNonPlacees.remove(new Integer(indiceGauche));
				} else {
					lignesCube.add(indiceDroite);
					lignesNonPlacees.remove(new Integer(indiceDroite));
				}
			} else {
				lignesCube.add(0, indiceGauche);
				lignesNonPlacees.remove(new Integer(indiceGauche));
				lignesCube.add(indiceDroite);
				lignesNonPlacees.remove(new Integer(indiceDroite));
			}
		}

		cube.echangerLignes(lignesCube, dimension);
		return cube;
	}

	public Cube getNewCube() {
		return cube;
	}

	public static void main(String[] args) {
		JFileChooser jfc = new JFileChooser("../../Data/OLAP");
		if (jfc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			Cube cube = new Cube(jfc.getSelectedFile());
			Hex hex = new Hex(cube);
			hex.reorganize();
			System.out.println("HEX : " + hex.getNewCube().getHomogeneite());
		}
	}
}
