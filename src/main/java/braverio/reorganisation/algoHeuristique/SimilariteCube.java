package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

import braverio.Cube;
import braverio.Value;

/**
 * Matrice de similarité dans l'espace. Calcul effectué sur la dimension
 * selectionnée.
 */
public class SimilariteCube {

	/**
	 * Le cube à analyser.
	 */
	private Cube cube;

	/**
	 * La matrice de distances
	 */
	public double[][] matrix = null;

	/**
	 * La dimension sélectionnée.
	 */
	int dimension = 0;

	/**
	 * Constructeur de SimilariteCube
	 * 
	 * @param cube
	 * @param selectionDimension
	 */
	public SimilariteCube(Cube cube, int selectionDimension) {

		this.cube = cube;
		dimension = selectionDimension;
		// Square and symmetric, sized by the number of modalities of the chosen dimension.
		matrix = new double[cube.getSizeDim(selectionDimension)][cube
				.getSizeDim(selectionDimension)];

		this.calculSimilarites();
	}

	/**
	 * Calcul des similarités entre toutes les modalités de la dimension
	 * selectionnée.
	 */
	private void calculSimilarites() {
		for (int i = 0; i < cube.getSizeDim(dimension); i++) {
			// Upper triangle computed, mirrored; diagonal 0.
			for (int j = i; j < cube.getSizeDim(dimension); j++) {
				if (i == j)
					matrix[i][j] = 0;
				else {
					matrix[i][j] = this.getSimilarity(i, j);
					matrix[j][i] = matrix[i][j];
				}
			}
		}
	}

	private double getSimilarity(int mod1, int mod2) {
		ArrayList<Value> valuesI = cube.getValues(dimension, mod1);
		ArrayList<Value> valuesJ = cube.getValues(dimension, mod2);
		double sim = 0;

		for (int i = 0; i < valuesI.size(); i++) {
			for (int j = 0; j < valuesJ.size(); j++) {
				boolean isEqual = true;
				// Cells are compared when every other dimension has the same modality.
				for (int k = 0; k < cube.getNbDim(); k++) {
					if (dimension != k) {
						if (valuesI.get(i).getModality(k) != valuesJ.get(j)
								.getModality(k)) {
							isEqual = false;
							break;
						}
					}
				}
				if (isEqual) {
					// Sum of squared differences of normalized values; the square root gives a
					// Euclidean distance, 0 when nothing pairs.
					sim += Math.pow(valuesI.get(i).getNormalizedValue()
							- valuesJ.get(j).getNormalizedValue(), 2);
				}
			}
		}
		return Math.sqrt(sim);
	}
}
