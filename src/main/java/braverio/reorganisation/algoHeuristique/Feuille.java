package braverio.reorganisation.algoHeuristique;

/**
 * Feuille d'un arbre de permutations.
 */
class Feuille {
	/**
	 * One swap of modaliteX and modaliteY within one dimension.
	 */
	int dimension = 0;
	int modaliteX = 0;
	int modaliteY = 0;

	/**
	 * Constructeur
	 * 
	 * @param dimension
	 * @param modaliteX
	 * @param modaliteY
	 */
	Feuille(int dimension, int modaliteX, int modaliteY) {
		this.dimension = dimension;
		this.modaliteX = modaliteX;
		this.modaliteY = modaliteY;
	}

	/**
	 * Retourne un clône de la feuille.
	 */
	@Override
	public Feuille clone() {
		// New object with the same three fields.
		return new Feuille(dimension, modaliteX, modaliteY);
	}
}
