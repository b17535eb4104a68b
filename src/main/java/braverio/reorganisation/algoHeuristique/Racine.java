package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

/**
 * Première classe d'un arbre de permutations.
 */
class Racine {
	/**
	 * Top of the tree; holds no swap itself.
	 */
	ArrayList<Branche> enfants = new ArrayList<Branche>();
	/**
	 * Accumulates across calls, so calling getSwaps twice returns duplicates.
	 */
	ArrayList<ArrayList<Feuille>> listePermutations = new ArrayList<ArrayList<Feuille>>();

	/**
	 * Ajoute une branche derrière la précédente.
	 * 
	 * @param child
	 */
	public void addChild(ArrayList<Feuille> child) {

		if (this.isLastChild())
			for (int i = 0; i < child.size(); i++) {
				Branche temp = new Branche(child.get(i));
				enfants.add(temp);
			}
		else
			for (int i = 0; i < enfants.size(); i++)
				enfants.get(i).addChild(child);

	}

	/**
	 * Teste si c'est la dernière branche.
	 * 
	 * @return
	 */
	public boolean isLastChild() {

		if (enfants.size() == 0)
			return true;
		return false;
	}

	/**
	 * Retourne la liste des permutations possibles.
	 * 
	 * @return
	 */
	public ArrayList<ArrayList<Feuille>> getSwaps() {

		ArrayList<ArrayList<Feuille>> collection = new ArrayList<ArrayList<Feuille>>();
		for (int i = 0; i < enfants.size(); i++) {
			// Each child's paths are appended to the shared list.
			collection = enfants.get(i).getSwaps();
			for (int j = 0; j < collection.size(); j++) {
				listePermutations.add(collection.get(j));
			}
		}

		return listePermutations;
	}
}
