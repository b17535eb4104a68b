package braverio;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFileChooser;

import braverio.reorganisation.algoHeuristique.BEAOlap;
import braverio.utils.Ecrivain;
import braverio.utils.ModsValue;
import braverio.utils.ParserXML;

/**
 * Cette classe est la structure "relationnelle" à deux dimensions pour 
 * représenter un cube OLAP. On y trouve les mesures aux intersections de 
 * modalités dans les différentes dimensions.
 * 
 */
public class Cube {
    
    private String cubeName;
    private int nbDimensions = 0;
    private ArrayList<Dimension> dimensions;
    private ArrayList<Value> values;
    /**
     * Empty-cell marker. similariteCellules compares values with it by equals, so a value equal
     * to it counts as empty. It is null by default, and then no value is empty.
     */
    private Double celluleVide = null;
    private double min = Double.MAX_VALUE;
    private double max = Double.MIN_VALUE;
    
    /**
     * -1 means "not computed yet". evalHomogeneite checks it to decide whether to run
     * calculIHBmax, searchMinMax and normaliserValeurs before computing.
     */
    private int IHBmax = -1;
    /**Valeur indicatrice de l'homogénéité du cube.*/
    private double homogeneite = 0;
    
    /**Opérateur d'agrégation : 0: sum ; 1: first. */
    private int operateurAgreg = OP_AGREG_EQUAL;
    /** Constante pour l'opérateur d'agrégation : Première valeur seule. */
    public static final int OP_AGREG_EQUAL = 1;
    /** Constante pour l'opérateur d'agrégation : Somme des valeurs. */
    public static final int OP_AGREG_SUM = 0;
    
    
    public Ecrivain sortie;
    
    
    /**
     * Le constructeur de la classe. Chaque cube se voit attribue en argument
     * un String nom_cube pour une différenciation entre les différents cubes
     * à manipuler.
     * @param cubeName le nom du cube qu'on veut construire.
     */
    public Cube (String cubeName) {   
        // Both constructors open a writer on calculH.txt in the working directory, and
        // evalHomogeneite logs each value with its neighbourhood there.
        sortie = new Ecrivain(new File("calculH.txt"));
        dimensions = new ArrayList<Dimension>();
        values = new ArrayList<Value>();
        this.cubeName = cubeName;   
        
    }
    
    public Cube(File fichier) {
        sortie = new Ecrivain(new File("calculH.txt"));
        dimensions = new ArrayList<Dimension>();
        values = new ArrayList<Value>();
        // The parser is given this cube to fill. traiterCube must run afterwards so that min, max,
        // IHBmax and homogeneite come from the loaded values.
        new ParserXML(fichier, this);
        traiterCube();
    }

    /**
     * Cette méthode permet d'ajouter une dimension à partir d'un object
     * Dimension dans le cube. Les informations à mettre dans cet object
     * sont celles de la dimension correspond. Par exemple id_dimension = 1,
     * nom_dimension = time, etc.
     * @param dimension, un object Dimension
     *
     */
    public void addDimension (Dimension dimension) {
        // A null dimension is ignored, so nbDimensions always equals dimensions.size().
        if (dimension != null) {
            dimensions.add(dimension);
            this.nbDimensions ++;
        }
    }
    
    public void setName(String name) {
        this.cubeName = name;
    }
    
    public String getName() {
        return cubeName;
    }
    
    /**
     * On choisit l'opérateur d'agrégation pour calculer la valeur d'un cube
     * à partir d'une intersection. Une intersection donne une liste de
     * valeurs (une à plusieurs). L'opérateur permettra de connaître l'opération
     * de calcul de la valeur d'agrégation.
     * 0 : sum. 1 : first.
     * @param operator 
     */
    public void setArgegateOperator(int operator) {
        // Any code other than OP_AGREG_SUM (0) or OP_AGREG_EQUAL (1) falls back to OP_AGREG_EQUAL.
        switch (operator) {
            case OP_AGREG_SUM: operateurAgreg = operator; break;
            case OP_AGREG_EQUAL: operateurAgreg = operator; break;
            default: this.operateurAgreg = OP_AGREG_EQUAL;
        }
    }

    /**
     * Retourne la liste de dimensions dans le cube.
     * @return 
     */
    public ArrayList<Dimension> getDimensions() {
        return this.dimensions;
    }
    /**
     *Retrouner la taille de la dimension (nombre de lignes).
     * @param dimension identifiant de la dimension.
     * @return 
     */
    public int getSizeDim(int dimension){
        // The match is on getId(), not on the list position. An unknown id gives 0.
        for (int i = 0; i < this.dimensions.size(); i++) {
            if (this.dimensions.get(i).getId() == dimension) {
                return this.dimensions.get(i).getSize();
            }
        }
        return 0;
    }
    
    /**
     * Retourne le nombre de dimensions du cube.
     * @return 
     */
    public int getNbDim(){
        return this.dimensions.size();
    }
    
    /**
     * Pour ajouter une cellule au cube, sous forme d'un objet Value.
     * @param value 
     */
    public void addValue (Value value) {
        // The value must carry one modality per dimension already added, in the same order. Each
        // modality indexes that dimension's row list, so it must lie in 0..size-1.
        this.values.add(value);
        for (int i = 0; i < this.nbDimensions; i++) {
            this.dimensions.get(i).addValue(value.getModality(i), value);
        }
    }
    
    /**
     * The order matters. min and max must be known before normalisation, and IHBmax must be set
     * before evalHomogeneite divides by it.
     */
    public void traiterCube(){
        this.searchMinMax();
        this.normaliserValeurs();
        this.calculIHBmax();
        this.evalHomogeneite();
    }
    
    /**
     * Retourne la valeur d'indice d'homogenéité du cube, calculée par la méthode
     * {@link #evalHomogeneite} qui calcule l'IHB sur un cube réel comparé
     * à l'IHBmax calculé {@link #calculIHBmax()}.
     * @return retourne l'homogenéité
     */
    public double getHomogeneite(){
        return homogeneite;
    }
    
    /**
     * Rendre la similarité pour la cellule d'une valeur avec son voisinage.
     * @param valA la valeure à étudier.
     * @param listeValVoisinage la liste des valeurs autour de {@code valA}.
     * @return 
     */
    private double similariteVoisinage(Double valA, ArrayList<Double> listeValVoisinage){
        // This sums the pairwise similarities. An empty neighbourhood gives 0.
        double somme = 0;
        for (int index = 0; index < listeValVoisinage.size(); index++)
            somme += similariteCellules(valA,listeValVoisinage.get(index));
        return somme;
    }
    
    /**
     * Calculer la similarité entre deux valeurs A et B.
     * @param valA
     * @param valB
     * @return 1 si deux valeurs sont identiques, 0 si une ou deux valeurs
     * n'exist pas (null)
     */
    private double similariteCellules(Double valA, Double valB){
        double IHBlocal = 0;
        // The raw values are used, not the normalised ones, scaled by the cube range. Example:
        // min=0, max=10, A=3, B=8 gives 1 - 5/10 = 0.5. When max equals min, every value is equal,
        // so the result is 1.
        if (!valA.equals(celluleVide) && !valB.equals(celluleVide)) {
            if(max==min){
                IHBlocal = 1 - Math.abs(Math.abs(valA)-Math.abs(valB));
            } else {
                IHBlocal = 1 - (Math.abs(Math.abs(valA)-Math.abs(valB))/(max-min));
            }
        } else
            return 0;
        return IHBlocal;
    }
    
    /**
     * La méthode recherche la valeur mínimum et maximum dans le cube OLAP.
     * Le nombre est valable pour la comparaison sur deux cubes (la différence)
     * en cas d'une normalisation.
     */
    private void searchMinMax(){
        // Both bounds are reset so a repeated call does not keep old extremes. -MAX_VALUE is the
        // lowest finite double. With no values, min stays above max.
        this.min = Double.MAX_VALUE;
        this.max = -Double.MAX_VALUE;
        for (int i = 0; i < this.values.size(); i++) {
            if (min>values.get(i).getValue()){
                min = values.get(i).getValue(); 
            }
            if (max<values.get(i).getValue()){
                max = values.get(i).getValue();
            }
        }
    }
    
    /**
     * Calcule la valeur maximale théorique de l'IHB selon la taille du cube.
     * @return l'IHBmax
     */
    private int calculIHBmax(){
        // This is the theoretical sum of neighbour counts over all cells. Example for 2D with
        // sizes 4x5: corners give 2*2*3=12, edge cells give (2*2+3*2)*5=50, inner cells give
        // 2*3*8=48, for a total of 110. nbDimensions outside 1..3 leaves nbVoisins empty, and
        // get(0) then throws.
        this.IHBmax = 0;
        ArrayList<Integer> nbVoisins = new ArrayList<Integer>();
        switch(this.nbDimensions){
            case 1 : nbVoisins.add(1);nbVoisins.add(2);break;
            case 2 : nbVoisins.add(3);nbVoisins.add(5);nbVoisins.add(8);break;
            case 3 : nbVoisins.add(7);nbVoisins.add(11);nbVoisins.add(17);nbVoisins.add(26);break;
        }
        //nbVoisins.get(0) correspond le voisinage pour 1 hauteur (1 dans la dimension)
        //nbVoisins.get(1) correspond le voisinage pour toutes les hauteurs (+2 dans les autres dimensions)
        //nbVoisins.get(2) correspond le voisinage pour toutes les hauteurs (+2 dans les autres dimensions)
        IHBmax =  2 * nbDimensions * nbVoisins.get(0);
        
        if (nbDimensions == 1) {
            IHBmax += (dimensions.get(0).getSize()-2) * nbVoisins.get(1);
        } else if (nbDimensions == 2 || dimensions.get(2).getSize()==1) {
            IHBmax += ((dimensions.get(0).getSize()-2)*2 + (dimensions.get(1).getSize()-2)*2) * nbVoisins.get(1);
            IHBmax += (dimensions.get(0).getSize()-2)*(dimensions.get(1).getSize()-2) * nbVoisins.get(2);
        } else if (nbDimensions == 3) {
            for (int i = 0; i < nbDimensions-1; i++)
                for (int j = i+1; j < nbDimensions; j++) {
                    IHBmax+=(
                            ((dimensions.get(i).getSize()-2)*2
                            + (dimensions.get(j).getSize()-2)*2));
                }
        }
        
        return IHBmax;
    }
    
    /**
     * 
     * @return le degré d'homogéneité de cube.
     */
    public double evalHomogeneite(){
        // This makes evalHomogeneite usable on a cube that never went through traiterCube.
        if(IHBmax==-1){
            calculIHBmax();
            searchMinMax();
            normaliserValeurs();      
        }
        
        double IHB = 0;

        sortie.ecrireLigne("IHB-Max : " + IHBmax);
        for (int v = 0; v < values.size(); v++) {
            ArrayList<Double> voisinage = new ArrayList<Double>();
            // The neighbourhood is the up to 8 cells around this one in the plane of dimensions 0
            // and 1. getValue(ModsValue) only matches those two dimensions, so with 3 dimensions
            // every cell sharing them is aggregated by operateurAgreg.
            int modDim0 = values.get(v).getModality(0);
            int modDim1 = values.get(v).getModality(1);
             
            for (int i = modDim0 - 1; i <= modDim0+1; i++) {
                for (int j = modDim1 - 1; j <= modDim1+1; j++) {
                    if ((i!=modDim0 || j!=modDim1)) {
                        ModsValue tab = new ModsValue();
                        tab.addMod(0, i);
                        tab.addMod(1, j);
                        Double value = getValue(tab);
                        if (value != null) {
                            voisinage.add(value);
                        }
                    }
                }
            }
            double valSimVoisinage = similariteVoisinage(values.get(v).getValue(), voisinage);
            sortie.ecrireLigne("Val = " + values.get(v).getValue() + " - Voisinage : " + voisinage);
            IHB += valSimVoisinage;
        }
        // This is integer IHBmax used as a double divisor. Example: IHB 55 over IHBmax 110 gives
        // 0.5.
        homogeneite = IHB / IHBmax;
        return IHB / IHBmax;
    }
    
    /**
     * Calculer l'indice d'homogénéité locale dans une dimension spécifique pour
     * une modalité déterminée.
     * <p>
     * Si une modalité est située dans une limite, l'indice ne prend que les
     * cellules partielles. <i>Ex</i> : s'il n'y avait que deux voisins, on ajoute
     * que la similarité entre deux existantes.
     * </p>
     * @param dimension numero de la dimensions
     * @param modalite valeur de la modalité
     * @return la valeure de l'indice de l'homogéneité local
     * @warning Si une ou aucune cellule n'exist dans le voisinage, la méthode retourne 0.
     */
    public double evalIHBLocal (int dimension, int modalite) {
        double IHB = 0;
        
        ArrayList<Value> localValues = new ArrayList<Value>(); 
        // The loop covers two rows only: modalite-1 and modalite (the upper bound is exclusive). A
        // row out of range yields an empty list and adds nothing.
        for (int i = modalite - 1; i < modalite + 1; i++) {
            localValues = getValues(dimension, i);
            for (int v = 0; v < localValues.size(); v++) {
                ArrayList<Double> voisinage = new ArrayList<Double>();
                int modDim0 = localValues.get(v).getModality(0);
                int modDim1 = localValues.get(v).getModality(1);

                for (int u = modDim0 - 1; u <= modDim0+1; u++) {
                    for (int j = modDim1 - 1; j <= modDim1+1; j++) {
                        if (u!=modDim0 || j!=modDim1) {
                            ModsValue tab = new ModsValue();
                            tab.addMod(0, u);
                            tab.addMod(1, j);
                            Double value = getValue(tab);
                            if (value != null)
                                voisinage.add(value);
                        }
                    }
                }
                double valSimVoisinage = similariteVoisinage(localValues.get(v).getValue(), voisinage);
                IHB += valSimVoisinage;
            }
        }        
        return IHB;
        
    }
    
    /**
     * Calculer l'indice d'homogénéité locale. Cette méthode compare l'indice de
     * similarité dans une dimension et une modalité choisies, on calcule l'IBH
     * après échanger la place d'une de ses modalités  
     * <i>Ex</i> : Avant on compare entre deux rangées {@code modalite1} et
     * {@code modalite1+1}, après on compare entre {@code modalite2} et
     * {@code modalite1+1}.
     * @return La valeure de l'indice de l'homogéneité local après une permutation
     * @warning Si une ou aucune cellule n'exist dans le voisinage, la méthode retourne 0.
     * @param idDim1 l'identifiant de la dimension.
     * @param modalite1 la modalité qu'on veut créer un voisinage
     * @param modalite2 la modalité avec on va remplacer la modalité1
     * @return l'indice de similarité avec une permutation, si on n'a pas besoin
     * de cette valeur il faut la compare à l'indice avant le changement.
    */
    public double evalIHBLocalInverse(int idDim1, int modalite1, int modalite2){
        double IHB = 0;
        
        ArrayList<Value> localValues = new ArrayList<Value>();
        for (int i = modalite1 - 1; i < modalite1 + 1; i++) {
            // The exchange is simulated: row i holds the values of row modalite2 when i is
            // modalite1, and those of row modalite1 when i is modalite2. Each value is placed at
            // row i, and its neighbours are read at the rows they would come from.
            if (i == modalite1) localValues = getValues(idDim1, modalite2);
            else if (i == modalite2) localValues = getValues(idDim1, modalite1);
            else
                localValues = getValues(idDim1, i);
            for (int v = 0; v < localValues.size(); v++) {
                ArrayList<Double> voisinage = new ArrayList<Double>();
                int modDim0 = localValues.get(v).getModality(0);
                int modDim1 = localValues.get(v).getModality(1);
                if (idDim1 == 0) modDim0 = i;
                if (idDim1 == 1) modDim1 = i;

                for (int u = modDim0 - 1; u <= modDim0+1; u++) {
                    for (int j = modDim1 - 1; j <= modDim1+1; j++) {
                        if (u!=modDim0 || j!=modDim1) {
                            int ligne = (idDim1 == 0) ? u : j;
                            if (ligne == modalite1) ligne = modalite2;
                            else if (ligne == modalite2) ligne = modalite1;
                            ModsValue tab = new ModsValue();
                            tab.addMod(0, (idDim1 == 0) ? ligne : u);
                            tab.addMod(1, (idDim1 == 1) ? ligne : j);
                            Double value = getValue(tab);
                            if (value != null)
                                voisinage.add(value);
                        }
                    }
                }
                
                double valSimVoisinage = similariteVoisinage(localValues.get(v).getValue(), voisinage);
                IHB += valSimVoisinage;
            }
        }        
        return IHB;
    }
    
    
    /**
     * This is a per-modality variant of calculIHBmax, limited to a window of up to 5 rows around
     * the modality.
     */
    private int calculIHBmaxLocal(int numDim, int modalite){
        int IHBmax = 0;
        ArrayList<Integer> nbVoisins = new ArrayList<Integer>();
        switch(nbDimensions){
            case 1 : nbVoisins.add(1);nbVoisins.add(2);break;
            case 2 : nbVoisins.add(3);nbVoisins.add(5);nbVoisins.add(8);break;
            case 3 : nbVoisins.add(7);nbVoisins.add(11);nbVoisins.add(17);nbVoisins.add(26);break;
        }
        //nbVoisins.get(0) correspond le voisinage pour 1 hauteur (1 dans la dimension)
        //nbVoisins.get(1) correspond le voisinage pour toutes les hauteurs (+2 dans les autres dimensions)
        //nbVoisins.get(2) correspond le voisinage pour toutes les hauteurs (+2 dans les autres dimensions)
        IHBmax =  2 * nbDimensions * nbVoisins.get(0);
        
        if (nbDimensions == 1) {
            int tailleDim = 0;
            
            if (modalite>1 && modalite < (dimensions.get(0).getSize()-2)) tailleDim = 5;   
            if (modalite < 2) tailleDim = 5 - (2 - modalite);
            if (modalite>dimensions.get(0).getSize()-2) tailleDim = 3 + (tailleDim - modalite + 1);
            
            IHBmax += (tailleDim-2) * nbVoisins.get(1);
        } else if (nbDimensions == 2 || dimensions.get(2).getSize()==1) {
            
            int tailleDim = 0;      
            
            if (modalite>1 && modalite < (dimensions.get(numDim).getSize()-2)) tailleDim = 5;  
            if (modalite < 2) tailleDim = 5 - (2 - modalite);
            if (modalite>dimensions.get(numDim).getSize()-2) tailleDim = 3 + (tailleDim - modalite + 1);
            
            int tailleDim0 =0, tailleDim1=0;
            if (numDim == 0) { tailleDim1 = dimensions.get(1).getSize(); tailleDim0 = tailleDim; }
            if (numDim == 1) { tailleDim0 = dimensions.get(0).getSize(); tailleDim1 = tailleDim0; } 
            IHBmax += ((tailleDim0 - 2)*2 + (tailleDim1-2)*2) * nbVoisins.get(1);
            IHBmax += (tailleDim0 - 2)*(tailleDim1-2) * nbVoisins.get(2);
        } else if (nbDimensions == 3){
            for (int i = 0; i < nbDimensions-1; i++) {
                for (int j = i+1; j < nbDimensions; j++) {
                    IHBmax+=(
                            ((dimensions.get(i).getSize()-2)*2
                            + (dimensions.get(j).getSize()-2)*2));
                }
            }
        }
        
        return IHBmax;
    }
    
    /**
     * Mélanger le cube avec des échanges de lignes aléatoirs.
     * <p>L'indice d'homogéneité ne doit pas changer comparé à le cube original.
     * Cette méthode a pour but vérifier que chaque cube de la même famille
     * mais organisés difféerem**ent ont le même indice d'homogéneité (car il
     * ne doit pas en prendre en compte la disposition des données en cube).</p>
     * @param nbExchange 
     */
    public void melangerCube(int nbExchange) {
        System.out.println("Melange du cube : ");
        Random nbAleatoire = new Random();
        
        for (int j = 0; j < nbExchange; j++) {
            // With a dimension of size 1, the while loop is skipped and the row is exchanged with
            // itself.
            int dimension = nbAleatoire.nextInt(getNbDim());
            int numRang1 = nbAleatoire.nextInt(dimensions.get(dimension).getSize());
            int numRang2 = nbAleatoire.nextInt(dimensions.get(dimension).getSize());

            if (dimensions.get(dimension).getSize() > 1) {
                while (numRang2 == numRang1)
                    numRang2 = nbAleatoire.nextInt(dimensions.get(dimension).getSize());
            }
            echangerLignes(dimension, numRang1, numRang2);
        }
        
        
    }
    
    /**
     * Echanger deux lignes d'un cube : c'est-à-dire on échange en premier temps
     * les valeur du même position "numRang1" . On échange après les modalités
     * entre deux lignes dans la dimension donnée.
     * @param dimension l'identifiant de la dimension
     * @param numLigne1 indice du premier ligne
     * @param numLigne2 indice du deuxième ligne
     * @warning Cette méthode change aussi la référence des Value.
     */
    public void echangerLignes (int dimension, int numLigne1, int numLigne2) {
        
        // Values of row 1 are relabelled to row 2, then the values still listed under row 2 are
        // relabelled to row 1. The row lists themselves are only swapped afterwards by
        // echangeModalites, so each loop reads the original members.
        for (int i = 0; i < dimensions.get(dimension).getValues(numLigne1).size(); i++) {
            Value value = dimensions.get(dimension).getValues(numLigne1).get(i);
            value.changeModality(dimension, numLigne2);
        }
        
        for (int i = 0; i < dimensions.get(dimension).getValues(numLigne2).size(); i++) {
            Value value = dimensions.get(dimension).getValues(numLigne2).get(i);
            value.changeModality(dimension, numLigne1);
        }
        
        dimensions.get(dimension).echangeModalites(numLigne1, numLigne2);
        // Every single exchange triggers a full homogeneity recomputation over all values.
        this.evalHomogeneite();
    }
    /**
     * Comme la méthode echangerLignes, on fait l'échange des lignes puis on
     * recalcule l'homogénéité du cube.
     * @param dimension
     * @param numLigne1
     * @param numLigne2 
     */
    public void echangerLignesOptimal (int dimension, int numLigne1, int numLigne2) {
        
        for (int i = 0; i < dimensions.get(dimension).getValues(numLigne1).size(); i++) {
            Value value = dimensions.get(dimension).getValues(numLigne1).get(i);
            value.changeModality(dimension, numLigne2);
        }
        
        for (int i = 0; i < dimensions.get(dimension).getValues(numLigne2).size(); i++) {
            Value value = dimensions.get(dimension).getValues(numLigne2).get(i);
            value.changeModality(dimension, numLigne1);
        }
        
        dimensions.get(dimension).echangeModalites(numLigne1, numLigne2);
        this.evalHomogeneite();
    }
    
    /**
     * Cette méthode met à jour les indices (modalités) des valeurs après une
     * permutation globale dans la dimension.
     * @param order la liste des indices de la nouvelle organisation
     * @param dimension la dimension à changer la position des lignes
     */
    public void echangerLignes(ArrayList<Integer> order, int dimension) {
        // order.get(k) is the old modality now placed at position k, so indexOf gives the new
        // position. Example: order [2,0,1] moves modality 0 to position 1. A modality absent from
        // order becomes -1.
        for (int i = 0; i < values.size(); i++) {
            int mod = values.get(i).getModality(dimension);
            int empl = order.indexOf(mod);
            values.get(i).changeModality(dimension, empl);
        }
        dimensions.get(dimension).echangeModalites(order);
        this.evalHomogeneite();
    }
    
    /** 
     * Récupére la position d'une modalite dans la dimension
     * @param dim identifiant de la dim.
     * @param modalite modalite
     * @return ordre (la nouvelle position)
     */
    public int getOrdreModalite(int dim, int modalite){
        // This returns the entry of modalitesOrder at this position, which is the original
        // modality now sitting there.
        return dimensions.get(dim).getModalitiesOrder().get(modalite);
    }
    
    /**
     * Normaliser les valeurs du cube entre [0...1]
     */
    public void normaliserValeurs (){
        // min and max must be current, which is why searchMinMax runs before this method in
        // traiterCube.
        for (int i = 0; i < this.values.size(); i++) {
            values.get(i).normaliserValeur(getMin(), getMax());
        }
    }

    
    /**
     * Afficher le cube avec une vue en 2D
     */
    public void printCube() {
        System.out.println();
        // Only dimensions 0 and 1 are printed. isExist requires an exact size match, so values
        // with more modalities are printed as 0, the same as absent cells.
        for (int i = 0; i < getSizeDim(0); i++) {
            for (int j = 0; j < dimensions.get(1).getSize(); j++) {
                ArrayList<Integer> modalities = new ArrayList<Integer>();
                modalities.add(i);
                modalities.add(j);
                Double value = getValue(modalities);
                
                if (value == null) {System.out.print("0 \t");}
                else {System.out.print(value + "\t");}
            }
            System.out.println();
        }
    }
    
    /**
     * 
     * @param dimensions
     * @return la valeure correspond à l'intersection de dimensions données.
     */
    public Double getValue(ArrayList<Integer> dimensions){
        // This is a linear scan that returns the first exact match, or null when nothing matches.
        for (int i = 0; i < this.values.size(); i++) {
            if (this.values.get(i).isExist(dimensions)) {
                return this.values.get(i).getValue();
            }
        }
        return null;
    }
    
    /**
     * L'ensemble des valeurs à une intersection entre plusieurs dimensions.
     * On suppose qu'on utilise le même ordre des dimensions 0, 1, 2 avec
     * les modalités correspondantes à sur cette même ordre.
     * @param mods
     * @return la valeur à l'intersection des modalités indiquers.
     */
    public Double getValue(ModsValue mods){
        ArrayList<Value> listeValues = new ArrayList<Value>();
        
        for (int i = 0; i < values.size(); i++) {
            int isOk = 0;
            for (int j = 0; j < mods.getDim().size(); j++) {
                try {
                    // mods.getDim() and mods.getMods() are read as parallel lists: dimension j
                    // must have modality j.
                    if (mods.getMods().get(j) == values.get(i).getModality(mods.getDim().get(j))) 
                        isOk ++;
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            if (isOk == mods.getDim().size()) {
                listeValues.add(values.get(i));
            }
        }
        switch (operateurAgreg) {
            case OP_AGREG_SUM:
                double sum = 0.0;
                for (int i = 0; i < listeValues.size(); i++) {
                    sum += listeValues.get(i).getValue();
                }
                // A zero sum is returned as null, so it reads the same as an empty intersection.
                if (sum != 0) return sum;
                break;
            case OP_AGREG_EQUAL: 
                if (listeValues.size()>0) {
                    return listeValues.get(0).getValue();
                }
                break;
        }
        return null;
        
    }
    
    /**
     * L'ensemble des valeurs à une intersection entre plusieurs dimensions.
     * On suppose qu'on utilise le même ordre des dimensions 0, 1, 2 avec
     * les modalités correspondantes à sur cette même ordre.
     * @param dimensions
     * @return la valeur à l'intersection des modalités indiquers.
     */
    public Double getValue(Integer[] dimensions){
        ArrayList<Integer> dims = new ArrayList<Integer>();
        for (int i = 0; i < dimensions.length; i++) {
            dims.add(dimensions[i]);
        }
        return getValue(dims);
    }
    
    /**
     * Cette méthode retourne la liste de toutes les valeurs dans une dimension
     * donnée pour une modalité donnée.
     * <p>Pour un cube ayant trois dimensions, on doit la valeur suivante</p>
     * <i>Ex</i> 
     * Liste = {TiC0P0 , TiC1P0}, l'ensemble {T0iC0P0}, l'ensemble {T0iC1P0}
     * <p> pour la variable i comme vous voulez.</p>
     * @param dim
     * @param pos
     * @return la liste des valeurs
     */
    public ArrayList<Value> getValues(int dim, int pos){
        ArrayList<Value> valuesTemp = new ArrayList<Value>();
        for (int i = 0; i < values.size(); i++) {
            if(values.get(i).getModality(dim)==pos){
                valuesTemp.add(values.get(i));
            }
        }
        return valuesTemp;
    }
    
    /**
     * Cette méthode retourne la liste de toutes les valeurs du cube.
     * @return la liste de toutes les valeurs du cube.
     */
    public ArrayList<Value> getValues(){
        return values;
    }
    
    /**
     * Décrire une dimension donnée
     * @param dim , l'identifiant de la dimension
     */
    public void printDimension (int dim) {
        Dimension dimension = dimensions.get(dim);
        System.out.print("Dimensions " + dim +" : ");
        for (int i = 0; i < dimension.getSize(); i++) {
            System.out.print(dimension.getModalites()[i] + " ");
        }
    }
    
    /**
     * 
     * @return un clone de notre cube
     */
    @Override
    public Cube clone() {
        // The writer that new Cube(name) opens on calculH.txt is closed at once, and the clone
        // writes through this cube's writer. Through addValue, each cloned value is registered in
        // the cloned dimensions' row lists.
        Cube cube = new Cube(cubeName);
        cube.sortie.close();
        cube.sortie = sortie;
        for (int i = 0; i < getNbDim(); i++) {
            cube.addDimension(getDimensions().get(i).clone());
        }
        for (int i = 0; i < values.size(); i++) {
            cube.addValue(values.get(i).clone());
        }
        cube.celluleVide = celluleVide;
        cube.operateurAgreg = operateurAgreg;
        cube.homogeneite = homogeneite;
        cube.max = max;
        cube.min = min;
        cube.nbDimensions = nbDimensions;
        cube.IHBmax = IHBmax;
        return cube;
    }
    
    public double getMax(){return this.max;}
    public double getMin() {return this.min;}
    
    public void setValeurManquante(Double val){
        celluleVide = val;
    }
    
    public static void main (String... args) {
        
        JFileChooser jfc = new JFileChooser("/Volumes/DISQUE/Doctorat/data/OLAP/format2/");
        if (jfc.showOpenDialog(jfc)==JFileChooser.APPROVE_OPTION) {

            Cube cube = new Cube(jfc.getSelectedFile());
            cube.printCube();
            
            System.out.println(cube.getHomogeneite());

            BEAOlap bea = new BEAOlap(cube);

            bea.reorganize();
            cube.sortie.ecrireLigne(""+ bea.getNewCube().getHomogeneite());
            System.out.println("BEA : " + bea.getNewCube().getHomogeneite());
            cube.sortie.close();
            
        }  
    }

}
