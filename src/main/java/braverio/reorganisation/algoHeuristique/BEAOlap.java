package braverio.reorganisation.algoHeuristique;

import MatrixReorganisation.BEA;

import java.util.ArrayList;

import javax.swing.JFileChooser;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

/**
 * BEA Modifié pour être utilisé dans le cadre des OLAP Cubes.
 */
public class BEAOlap {

	private Cube cube;

	/**
	 * Construteur de BEA pour Cube
	 * 
	 * @param cube
	 */
	public BEAOlap(Cube cube) {
		this.cube = cube;
	}

	/**
	 * Réalise l'application de l'algorithme BEA à toutes les dimensions. MAJ
	 * cube.
	 * 
	 * @return
	 */
	public Cube reorganize() {
		// Dimensions are processed in index order; each pass sees the cube already reordered by
		// the previous ones.
		for (int iDim = 0; iDim < cube.getNbDim(); iDim++)
			this.traitement(iDim);
		return this.cube;
	}

	public Cube reorganize(int dim) {
		return this.traitement(dim);
	}

	/**
	 * Retourne le cube réorganisé par la méthode BEA.
	 * 
	 * @return
	 */
	public Cube getNewCube() {
		return cube;
	}

	/**
	 * Retourne la similarité entre les deux modalités d'une dimension.
	 * 
	 * @param dimension
	 * @param modaliteI
	 * @param modaliteJ
	 * @return
	 */
	private double getSimilarity(int dimension, int modaliteI, int modaliteJ) {

		// Cells of the two modalities; each call computes similarity from the cube as it stands,
		// so earlier reorderings of other dimensions change the result.
		ArrayList<Value> valuesI = cube.getValues(dimension, modaliteI);
		ArrayList<Value> valuesJ = cube.getValues(dimension, modaliteJ);
		double sim = 0;

		for (int i = 0; i < valuesI.size(); i++) {
			for (int j = 0; j < valuesJ.size(); j++) {
				boolean isEqual = false;
				// Two cells are paired as soon as any other dimension shares a modality, not all
				// of them; with a single dimension no pair ever matches and the similarity stays
				// 0.
				for (int k = 0; k < cube.getNbDim(); k++) {
					if (dimension != k) {
						if (valuesI.get(i).getModality(k) == valuesJ.get(j)
								.getModality(k)) {
							isEqual = true;
							break;
						}
					}
				}
				if (isEqual) {
					sim += BEA.getSimilarity(valuesI.get(i).getValue(),
							valuesJ.get(j).getValue());
				}
			}
		}

		System.out.println("Dim " + dimension + " mod I :" + modaliteI
				+ " mod J : " + modaliteJ + " - Sim = " + sim);

		return sim;
	}

	/**
	 * Cette méthode modifie le cube dont les dimensions ont été réarrangées.
	 * Elle applique l'algorithme BEA sur les données (réarrangant les valeurs
	 * par dimension selon la méthode B / B). Les nouveaux indices sont stockés
	 * dans une dimension, un réarrangement des valeurs aura besoin d'une
	 * correspondance des indices des valeurs.
	 * 
	 * @param dimension
	 *            La dimension à traiter.
	 * @return
	 */
	private Cube traitement(int dimension) {

		// With zero or one modality there is nothing to reorder, and the matrix would be empty or
		// hold only its zero diagonal.
		if (cube.getSizeDim(dimension) < 2)
			return cube;

		Double[][] matrix = new Double[cube.getSizeDim(dimension)][cube
				.getSizeDim(dimension)];

		// Only the upper triangle is computed, then mirrored, so each pair costs one similarity
		// call; the diagonal is set to 0.0.
		for (int i = 0; i < cube.getSizeDim(dimension); i++) {
			for (int j = i; j < cube.getSizeDim(dimension); j++)
				if (i == j)
					matrix[i][j] = 0.0;
				else {
					matrix[i][j] = getSimilarity(dimension, i, j);
					matrix[j][i] = matrix[i][j];
				}
		}

		BEA bea = new BEA();
		bea.setSimilarity(matrix);
		// The order produced by BEA is applied directly to this cube, which is modified in place
		// and returned.
		cube.echangerLignes(bea.getNewOrder(), dimension);
		return cube;
	}

	public static void main(String[] args) {

		String rep = "/Volumes/HD-DATA/Doctorat/Data/OLAP/format2";
		if (System.getProperty("os.name").contains("Windows"))
			rep = "e:\\Doctorat\\Data";

		JFileChooser jfc = new JFileChooser(rep);
		if (jfc.showOpenDialog(jfc) == JFileChooser.APPROVE_OPTION) {
			Cube cube = new Cube(jfc.getSelectedFile());
			cube.printCube();
			System.out.println("H = " + cube.getHomogeneite());
			BEAOlap bea = new BEAOlap(cube);
			// Same object as the cube loaded above, since reorganize works in place.
			bea.reorganize().printCube();
			System.out.println("H = " + bea.getNewCube().getHomogeneite());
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
			cube.printCube();
			System.out.println(cube.evalHomogeneite());
		}
	}
}
