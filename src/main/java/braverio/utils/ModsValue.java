/*
 * Collects dimension and modality pairs as two parallel lists, where index i of each list forms
 * one pair.
 */
package braverio.utils;

import java.util.ArrayList;

public class ModsValue {
	private ArrayList<Integer> dimensions;
	private ArrayList<Integer> modalites;
	
	public ModsValue(){
		this.dimensions = new ArrayList<Integer>();	
		this.modalites = new ArrayList<Integer>();	
	}
	
	public void addMod(int dim, int mod) {
		this.dimensions.add(dim);
		this.modalites.add(mod);
	}
	
	/**
	 * Returns the live list, so a caller's edits change this object.
	 */
	public ArrayList<Integer> getDim() {
		return this.dimensions;
	}
	
	public ArrayList<Integer> getMods() {
		return this.modalites;
	}
}
