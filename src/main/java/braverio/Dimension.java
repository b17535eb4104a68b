package braverio;

import java.util.ArrayList;

/**
 * Une dimension dans le cube contient une liste à trois dimensions des valeurs.
 * <p>
 * La première dimension est selon les valeurs qu'enregistre la dimension en
 * question. <i>Ex</i> : une dimension "time" a trois modalités avec {Jan , Feb
 *  , Mar}, donc la première dimension sera à une longeur = 3 (trois modalités).
  * </p>
 * <p>
 * Les cellules primaires sont les valeurs. Chaque case de la première dimension
 * contient une liste de valeurs qui appartient à la dimension en question.
 * <i>Ex</i> : on s'intéresse au premier modalité {Jan}, le premier case contient
 * une liste de valeur selon les trois autres dimensions. Pour <i>P</i> dim instance,
 * la liste ressemble à ceci {VT(n,2)C(n,2)P(p), VT(n,2)C(n-1,2)P(p), VT(n,2)C(n-2,2)P(p)}
 * </p>
 * 
 * <b>Idée à explorer :</b>
 * <p>
 * Compter le nombre de mesures dans chaque case, et calculer la mesure du base
 * pour qu'on puisse générer toute la HyperMesure pour une manipulation faciliter.
 * </p>
 */
public class Dimension {
    
    private String name = "";
    private int id = -1;
    /**Nombre de modalités.*/
    private int nbModalites = 0;
    private String[] modalites;
    private ArrayList<Integer> modalitesOrder = new ArrayList<Integer>();
    /**
     * Liste des valeurs selon la dimension.
     * <p>
     * La taille de la liste correspond au nombre de modalités. Notons la première
     * dimension par <i>modalite i.</i>, et la dimension par <i>valeur</i> free
     * selon les autres dimensions.
     * </p>
     * <i>Ex</i> : <b>modalité 0 : Jan</b>
     * <p>
     * T0 C0 P0 : 3.4 ; T0 C0 P1 : 5.4  --  T0 C1 P0 : 3.6 ; T0 C1 P1 : 7.5 -- ...
     * </p>
     * <i>L'arbre ressemble à (T0 C0 P0 , T0 C0 P0, T0 C0 P0, T0 C0 P0, ...)</i>
     */
    private ArrayList<ArrayList<Value>> values;
    
    /**
     * 
     * @param id l'identifiant de la dimension.
     * @param name le nom de la dimension.
     * @param length la taille d'une dimension (le nombre de modalités).
     */
    public Dimension (int id, String name, int length, String[] modalites) {
        // A null label array becomes length empty labels, so modalites always has one entry per
        // modality.
        this.modalites = modalites;
        if (modalites == null) {
            this.modalites = new String[length];
            for (int i = 0; i < length; i++) {
                this.modalites[i] = "";
            }            
        }
        this.name = name;
        this.id = id;
        this.nbModalites = length;
        values = new ArrayList<ArrayList<Value>>();
        for (int i = 0; i < length; i++) {
            values.add(new ArrayList<Value>());
            // Each modality starts at its own position (identity order).
            modalitesOrder.add(i);
        }
    }
    
    /**
     * How to add a value to the dimension and its modality, associated to 
     * an attribute position.
     * @param modality, index of the modality <i>Ex</i> : {Jan}
     * @param value, the value that we want to add <i>Ex</i> : {TiC0P0 , TiC1P0}
     */
    public void addValue (int modality, Value value) {
        // The modality must be below the length given to the constructor, or get throws.
        values.get(modality).add(value);
    }
    
    public int getSize() {
        return nbModalites;
    }
    
    /**Returns the modality values.
     * @param modality
     * @return a tree of values , a table of values*/
    public ArrayList<Value> getValues (int modality) {
        // An out-of-range index returns a fresh empty list that is not stored, so adding to it
        // changes nothing.
        if (modality < values.size() && modality >= 0)
            return values.get(modality);
        else return new ArrayList<Value>();
    }
    
    
    public void setValues (int modality, ArrayList<Value> values) {
        this.values.set(modality, values);
    }
    
    public int getId() {
        return this.id;
    }
    
    /**
     * 
     * @return a clone of our dimension
     */
    @Override
    public Dimension clone() {
        Dimension dim = new Dimension(this.id, this.name, this.nbModalites, null);
        String[] mods = new String[nbModalites];
        ArrayList<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < modalites.length; i++) {
            mods[i] = this.modalites[i];
            order.add(this.modalitesOrder.get(i));
        }
        dim.modalites = mods;
        dim.modalitesOrder = order;
        dim.id = this.id;
        dim.name = this.name;
        dim.nbModalites = this.nbModalites;
        return dim;
    }

    /**
     * retourne l'ordre (position) de chaque modalité.
     * @return l'ordre des modalites, <i>Ex</i> : la 0-ième modalité dans sa
     * position intiale, la 1-ière modalité dans la 3-ième position etc...
     */
    public ArrayList<Integer> getModalitiesOrder() {
        return this.modalitesOrder;
    }
    
    /**
     * ordre.get(i) indexes the current labels. Example: labels {a,b,c} with ordre [2,0,1] become
     * {c,a,b}.
     */
    private void setModalitiesOrder(ArrayList<Integer> ordre){
        this.modalitesOrder = ordre;
        String[] tempMods = new String[ordre.size()];
        for (int i = 0; i < tempMods.length; i++) {
            tempMods[i] = modalites[ordre.get(i)];
        }
        modalites = tempMods;
    }
    
    /**
     * The row lists, the order entries and the labels are swapped together, so the three stay
     * aligned by position.
     */
    public void echangeModalites(int ligne1, int ligne2) {
        ArrayList<Value> temp = getValues(ligne1);
        setValues(ligne1, getValues(ligne2));
        setValues(ligne2, temp);
        int temp2 = modalitesOrder.get(ligne1);
        modalitesOrder.set(ligne1, modalitesOrder.get(ligne2));
        modalitesOrder.set(ligne2, temp2);
        String tempMod = modalites[ligne1];
        modalites[ligne1]=modalites[ligne2];
        modalites[ligne2]=tempMod;
    }
    
    /**
     * Cette méthode change l'ordre des modalité en se basant sur l'ordre déjà
     * créé.
     * @param order la nouvelle organisation des modalités
     */
    public void echangeModalites(ArrayList<Integer> order) {
        ArrayList<ArrayList<Value>> valuesTemp = new ArrayList<>();
        for (int i = 0; i < getSize(); i++) {
            valuesTemp.add(getValues(order.get(i)));
        }
        values = valuesTemp;
        setModalitiesOrder(order);
    }

    public String[] getModalites() {
        return modalites;
    }
    
    public void setModalites(String[] mods){
        // An array of a different length is ignored without notice.
        if (mods.length == modalites.length) {
            for (int i = 0; i < mods.length; i++) {
                modalites[i] = mods[i];
            }
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    

    
    
}
