package braverio.reorganisation.algoHeuristique;

import java.util.ArrayList;

/**
 * Classe intermédiaire d'un arbre de permutations.
 */
class Branche {

	ArrayList<Branche> enfants = new ArrayList<Branche>();
	Feuille swap = null;

	/**
	 * Contrusteur
	 * 
	 * @param swap
	 */
	public Branche(Feuille swap) {
		this.swap = swap;
	}

	/**
	 * Ajoute une Branche derrière la précédente.
	 * 
	 * @param child
	 */
	public void addChild(ArrayList<Feuille> child) {

		if (this.isLastChild())
			for (int i = 0; i < child.size(); i++) {
				// Each new Branche wraps one swap, so every existing leaf gets one child per
				// candidate swap.
				Branche temp = new Branche(child.get(i));
				enfants.add(temp);
			}
		else
			for (int i = 0; i < enfants.size(); i++)
				enfants.get(i).addChild(child);

	}

	/**
	 * Retourne vrai si c'est la dernière branche, faux sinon.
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
		ArrayList<Feuille> swaps = new ArrayList<Feuille>();
		ArrayList<ArrayList<Feuille>> collection = new ArrayList<ArrayList<Feuille>>();
		if (!this.isLastChild()) {
			for (int i = 0; i < enfants.size(); i++) {
				ArrayList<ArrayList<Feuille>> temp = enfants.get(i).getSwaps();
				for (int j = 0; j < temp.size(); j++) {
					collection.add(temp.get(j));
					// The path is built leaf first: the deepest swap is at index 0 and this node's
					// swap is appended after its children's.
					collection.get(collection.size() - 1).add(swap);
				}
			}
		} else {
			swaps.add(swap);
			collection.add(swaps);
		}
		return collection;
	}

}
