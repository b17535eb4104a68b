/*
 * Holds one cell of the cube: its raw measure, its row index in each dimension and a normalised
 * copy of the measure, which stays null until normaliserValeur is called.
 */
package braverio;

import java.util.ArrayList;

public class Value {
    
    /**
     * Entry i is the row of this cell in dimension i; the list constructor keeps the caller's list
     * itself.
     */
    private ArrayList<Integer>modalities = new ArrayList<Integer>();
    private double value;
    private Double normalizedValue;
    
    public Value (double value, ArrayList<Integer> modalities) {
        this.value = value;
        this.modalities = modalities;

    }
    
    public Value (double value, Integer[] modalities) {
        this.value = value;
        for (int i = 0; i < modalities.length; i++)
            this.modalities.add(modalities[i]);
    }
    
    public int getModality(int numDimension){
        return modalities.get(numDimension);
    }
    
    public double getValue(){
        return value;
    }
    
    /**
     * Call only after normaliserValeur, since unboxing a null field throws NullPointerException.
     */
    public double getNormalizedValue(){return normalizedValue;}
    
    public void changeModality(int dimension, int value){
        modalities.set(dimension, value);
    }
    
    public double normaliserValeur(double min, double max) {
        // With min 2, max 6 and value 5 this gives 0.75; when max equals min the result is NaN.
        normalizedValue = (value-min)/(max-min);
        return normalizedValue;
    }
    
    public boolean isExist(ArrayList<Integer> modalities) {
        // Matches only when both lists have the same length and every index is equal by value.
        if (modalities.size()!=this.modalities.size())
            return false;
        else
            for (int i = 0; i < this.modalities.size(); i++)
                if (!this.modalities.get(i).equals(modalities.get(i)))
                    return false;
        return true;
                
    }
    
    /** 
     * @return a clone of a value
     */
    @Override
    public Value clone() {
        // The modalities are copied, so changeModality on the clone leaves the original untouched.
        // The normalised value is copied as well.
        ArrayList<Integer> modalites = new ArrayList<Integer>();
        for (int i = 0; i<modalities.size(); i++)
            modalites.add(modalities.get(i));
        Value valu = new Value(value, modalites);
        valu.normalizedValue = normalizedValue;
        return valu;
    }
    
}
