/*
 * Holds two cube values, X and Y, as one pair.
 */
package braverio.reorganisation.algoHeuristique;

import braverio.Value;

class Pair {
	Value X = null;
	Value Y = null;

	Pair(Value X, Value Y) {
		this.X = X;
		this.Y = Y;
	}
}
