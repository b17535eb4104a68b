package MatrixReorganisation;

import java.util.ArrayList;

/**
 * L'algorithme BEA (Bond Energy Algorithm) sur une matrice de similarités.
 * <p>
 * La matrice donne le lien (bond) entre chaque couple de lignes. Les lignes
 * sont placées une à une, chacune à l'endroit où sa contribution au lien
 * total est la plus grande.
 * </p>
 */
public class BEA {

	/**
	 * La matrice des liens entre les lignes, symétrique.
	 */
	private Double[][] similarity;

	/**
	 * Constructeur de BEA.
	 */
	public BEA() {
	}

	/**
	 * Retourne le lien entre deux cellules : le produit de leurs valeurs.
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static double getSimilarity(double a, double b) {
		return a * b;
	}

	/**
	 * Donne la matrice des liens entre les lignes à réorganiser.
	 * 
	 * @param similarity
	 */
	public void setSimilarity(Double[][] similarity) {
		this.similarity = similarity;
	}

	/**
	 * Retourne le lien entre deux lignes, 0 si l'une d'elles n'existe pas
	 * (bord de la séquence).
	 * 
	 * @param i
	 * @param j
	 * @return
	 */
	private double bond(int i, int j) {
		if (i < 0 || j < 0)
			return 0;
		return similarity[i][j];
	}

	/**
	 * Calcule le nouvel ordre : la ligne 0, puis la ligne 1, puis chaque ligne
	 * suivante k insérée à la place (extrémités comprises) où
	 * cont(g, k, d) = 2 bond(g, k) + 2 bond(k, d) - 2 bond(g, d) est la plus
	 * grande, la première place en cas d'égalité.
	 * 
	 * @return à la position p, l'ancienne ligne placée là
	 */
	public ArrayList<Integer> getNewOrder() {
		ArrayList<Integer> ordre = new ArrayList<Integer>();
		for (int k = 0; k < similarity.length; k++) {
			// Les deux premières lignes sont placées dans l'ordre.
			if (k < 2) {
				ordre.add(k);
				continue;
			}
			int place = 0;
			double contMax = -Double.MAX_VALUE;
			for (int p = 0; p <= ordre.size(); p++) {
				int gauche = (p > 0) ? ordre.get(p - 1) : -1;
				int droite = (p < ordre.size()) ? ordre.get(p) : -1;
				double cont = 2 * bond(gauche, k) + 2 * bond(k, droite) - 2
						* bond(gauche, droite);
				if (cont > contMax) {
					contMax = cont;
					place = p;
				}
			}
			ordre.add(place, k);
		}
		return ordre;
	}
}
