package braverio.reorganisation.algoGenetique;

import java.util.ArrayList;

/**
 * La classe Individus est la classe qui représente un individus dans l'algorithme génétique.
 * 
 * Un individus est un cube de données contient des gènes sous forme d'un tableau de dimension 3.
 * Chaque gêne (géré sous forme de tableau) représente une cellule particulière du cube.
 * 
 * Par la suite, l'individus s'auto-évalue suivant son homogénéité.
 * La classe propose alors toute une série de méthode permettant d'identifier les facteurs d'homogènéité, de déterminer
 * l'homogénéité et calculer les possibilités d'échanges pour améliorer ce facteur.
 */
public class Individus {

    /**
     * genes[i][j][k] est un gêne du cube de données
     */
    private double[][][] genes;
    /**
     * Mise en mémoire du nombre de voisins pour chaque cellule
     */
    private int[][][] nbVoisins;
    /**
     * dimensions[0] : Taille de la dimensionX (les indices de X vont de 0 à dimensionX-1)
     * dimensions[1] : Taille de la dimensionY (les indices de Y vont de 0 à dimensionY-1)
     * dimensions[2] : Taille de la dimensionZ (les indices de Z vont de 0 à dimensionZ-1)
     */
    private int[] dimensions = new int[3];
    /**
     * min : valeur minimale dans les cellules
     */
    private double min = Double.MAX_VALUE;
    /**
     * max : valeur maximale dans les cellules
     */
    private double max = -Double.MAX_VALUE;
    /**
     * celluleVide : valeur des cellules vides
     */
    private double celluleVide = 0;
    /**
     * modalitesDim1[i] : modalite associé à l'élément de la ligne i dans la dimension1
     */
    private String[] modalitesDim1;
    /**
     * modalitesDim2[i] : modalite associé à l'élément de la ligne i dans la dimension2
     */
    private String[] modalitesDim2;
    /**
     * modalitesDim3[i] : modalite associé à l'élément de la ligne i dans la dimension3
     */
    private String[] modalitesDim3;
    /**
     * l'homogénieté de l'individus
     */
    private double homogeneite = 0;
    /**
     * Homogénéité maximal pour ce cube
     */
    private int IHBmax = 0;

    /**
     * genesX : contient les indices X des cellules ayant des valeurs
     * genesY : contient les indices Y des cellules ayant des valeurs
     * genesZ : contient les indices Z des cellules ayant des valeurs
     * indexValeurs : accès pour trouver l'indice X, Y et K en fonction du numéro de gêne
     * valeurs : liste des valeurs des tableaux
     */
    private ArrayList<Integer> genesX = new ArrayList<Integer>(), genesY = new ArrayList<Integer>(), genesZ = new ArrayList<Integer>();
    /**
     * These are three parallel lists holding X, Y and Z. Position n in each list, together with
     * valeurs at position n, describes one non-empty cell.
     */
    private ArrayList[] indexValeurs = new ArrayList[3];
    private ArrayList<Double> valeurs = new ArrayList<Double>();

    /**
     * Création d'un individu
     * @param tailleDim1 Taille de la dimension X
     * @param tailleDim2 Taille de la dimension Y
     * @param tailleDim3 Taille de la dimension Z
     */
    public Individus(int tailleDim1, int tailleDim2, int tailleDim3) {
        dimensions[0] = tailleDim1;
        dimensions[1] = tailleDim2;
        dimensions[2] = tailleDim3;

        // Création et intialisation des gènes
        genes = new double[tailleDim1][tailleDim2][tailleDim3];

        nbVoisins = new int[tailleDim1][tailleDim2][tailleDim3];

        for (int i = 0; i < tailleDim1; i++) {
            for (int j = 0; j < tailleDim2; j++) {
                for (int k = 0; k < tailleDim3; k++) {
                    genes[i][j][k] = 0;
                }
            }
        }

        // Calcul de l'homogénéité spatiale maximale
        IHBmax = calculIHBmax();

        // Création des index des valeurs : les mêmes listes que genesX, genesY et genesZ
        indexValeurs[0] = genesX;
        indexValeurs[1] = genesY;
        indexValeurs[2] = genesZ;
    }

    /**
     * Permet de récupérer la taille de la dimension X
     * @return La taille de la dimension X
     */
    public int getTailleDimX() {
        return dimensions[0];
    }

    /**
     * Permet de récupérer la taille de la dimension Y
     * @return La taille de la dimension Y
     */
    public int getTailleDimY() {
        return dimensions[1];
    }

    /**
     * Permet de récupérer la taille de la dimension Z
     * @return La taille de la dimension Z
     */
    public int getTailleDimZ() {
        return dimensions[2];
    }

    /**
     * Permet de modifier directement la valeur du gêne d'indice (i, j, k)
     * @param i indice de la cellule en X
     * @param j indice de la cellule en Y
     * @param k indice de la cellule en Z
     * @param val Valeur du gêne
     */
    public void setValElementCube(int i, int j, int k, double val) {
        genes[i][j][k] = val;
        // max starts at -Double.MAX_VALUE and is compared against every value, zeros included. min
        // ignores zeros.
        if (val > max) {
            max = val;
        }
        if (val < min && val != 0) {
            min = val;
        }

        // A value of 0 is treated as an empty cell. It is not indexed and never lowers min. Every
        // non-zero call appends a new entry, so setting the same cell twice leaves two entries for
        // it.
        if (val != 0) {
            indexValeurs[0].add(i);
            indexValeurs[1].add(j);
            indexValeurs[2].add(k);
            valeurs.add(val);
        }
    }

    /**
     * Permet de calculer l'homogénéité maximal spatiale
     */
    private int calculIHBmax() {
        // Each cell's maximum neighbour count depends on how many of its coordinates sit on a
        // border. In 3D the counts are 26 inside, 17 on a face, 11 on an edge and 7 on a corner.
        // When dimension Z has size 1, the cube is a plane and the counts are 8, 5 and 3.
        int IHBmax = 0, nbVoisinage = 0;
        for (int i = 0; i < dimensions[0]; i++) {
            for (int j = 0; j < dimensions[1]; j++) {
                for (int k = 0; k < dimensions[2]; k++) {
                    if (i != 0 && i != dimensions[0] - 1) {
                        if (j != 0 && j != dimensions[1] - 1) {
                            if (k != 0 && k != dimensions[2] - 1) {// cube
                                nbVoisinage = 26;
                            } else {// rectangle devant ou derrière
                                if (dimensions[2] > 1) {
                                    nbVoisinage = 17;
                                } else {
                                    nbVoisinage = 8;
                                }
                            }
                        } else {
                            if (k != 0 && k != dimensions[2] - 1) {// rectangle à gauche ou à droite
                                nbVoisinage = 17;
                            } else {// ligne sur un côté
                                if (dimensions[2] > 1) {
                                    nbVoisinage = 11;
                                } else {
                                    nbVoisinage = 5;
                                }
                            }
                        }
                    } else {
                        if (j != 0 && j != dimensions[1] - 1) {
                            if (k != 0 && k != dimensions[2] - 1) {//rectangle en bas et en haut
                                nbVoisinage = 17;
                            } else {// ligne
                                if (dimensions[2] > 1) {
                                    nbVoisinage = 11;
                                } else {
                                    nbVoisinage = 5;
                                }
                            }
                        } // en haut, en bas, à gauche et à droit
                        else {
                            if (k != 0 && k != dimensions[2] - 1) {// en haut à gauche par exemple
                                nbVoisinage = 11;
                            } else {
                                if (dimensions[2] > 1) {
                                    nbVoisinage = 7;
                                } else {
                                    nbVoisinage = 3;
                                }
                            }
                        }
                    }
                    // This is the running total over the whole cube. For a 3x3x1 cube: 1 centre
                    // cell gives 8, 4 edge cells give 4*5 = 20, and 4 corners give 4*3 = 12, so
                    // IHBmax = 40.
                    IHBmax = IHBmax + nbVoisinage;
                    // The per-cell maximum is kept in nbVoisins. The constructor fills it, so a
                    // cube always has these counts from creation.
                    nbVoisins[i][j][k] = nbVoisinage;
                }
            }
        }

        return IHBmax;
    }

    /**
     * Permet de retourner la valeur à l'indice (numElementX, numElementY, numElementZ)
     * @param numElementX indice de la cellule en X
     * @param numElementY indice de la cellule en Y
     * @param numElementZ indice de la cellule en Z
     * @return La valeur à l'indice (numElementX, numElementY, numElementZ)
     */
    public double getValElementCube(int numElementX, int numElementY, int numElementZ) {
        return genes[numElementX][numElementY][numElementZ];
    }

    /**
     * This returns the stored value only when one list position holds X, Y and Z together, since
     * the match requires i == j == k. Otherwise it returns 0, the empty-cell value.
     */
    public double getValeur(int indiceX, int indiceY, int indiceZ) {
        int i, j, k;

        // indexOf gives the first occurrence of the coordinate. The loops then advance from there
        // while the X and Y coordinates still match.
        i = indexValeurs[0].indexOf(indiceX);
        if (i == -1) {
            return 0;
        }

        while (i < indexValeurs[0].size()) {
            j = indexValeurs[1].indexOf(indiceY);
            if (j == -1) {
                return 0;
            }

            while (j < indexValeurs[1].size() && indexValeurs[0].get(i).equals(indiceX)) {
                k = indexValeurs[2].indexOf(indiceZ);
                if (k == -1) {
                    return 0;
                }

                while (k < indexValeurs[2].size() && indexValeurs[1].get(j).equals(indiceY)) {
                    // Matching X, Y and Z at different positions would combine coordinates from
                    // different cells. Requiring the same position ties the match to one entry.
                    if (i == j && j == k && indexValeurs[2].get(k).equals(indiceZ)) {
                        return valeurs.get(i).doubleValue();
                    }
                    k++;
                }
                j++;
            }
            i++;
        }

        return 0;
    }

    // ----- FONCTION EVALUATION -----
    
    /**
     * Evaluer l'homogénéité de l'individus.
     * 
     * L'évaluation des homogénéités se base sur le principe suivant :
     * <pre>
     * <PRE>
     * <b>Etape 1 :</b> Pour chaque point de l'individus :
     * <pre>
     * <pre>
     * <b>Etape 1.1 :</b> Vérifier quels sont les points voisins
     * <b>Etape 1.2 :</b> Vérifier si le point est un voisin d'une cellule vide ou pleine
     * <b>Etape 1.3 :</b> Comptabiliser le nombre de voisins de valeurs homogènes
     * </pre>
     * </pre>
     * <pre>
     * <b>Etape 2 :</b> Calculer pourcentage d'homogénéité via le revient de l'homogénéité 
     * maximal (IHBMax) (Chaque cellule contient son nombre de voisins max dans un tableau)
     * </pre>
     * <pre>
     * </PRE>
     * </pre>
     * @return l'homogénéité pour cet individus
     */
    public double evalHomogeneite() {

        double IHB = 0;

        // Only cells recorded by setValElementCube are visited. Empty cells contribute nothing to
        // IHB.
        for (int i = 0; i < valeurs.size(); i++) {
            ArrayList<Double> voisinageA = rechercheVoisins((Integer) indexValeurs[0].get(i), (Integer) indexValeurs[1].get(i), (Integer) indexValeurs[2].get(i));
            IHB = IHB + similariteVoisinage(valeurs.get(i), voisinageA);
        }

        // The score is the summed neighbour similarity over the maximum computed by calculIHBmax.
        // With a zero-sized cube both terms are 0 and the result is NaN.
        homogeneite = IHB / IHBmax;

        return homogeneite;
    }

    /**
     * Rechercher et retourner une liste contenant les valeurs des voisins de la cellule à l'indice (indiceX, indiceY, indiceZ)
     * @param indiceX indice X de la cellule
     * @param indiceY indice Y de la cellule
     * @param indiceZ indice Z de la cellule
     * @return la liste des valeurs non vides des voisins
     */
    private ArrayList<Double> rechercheVoisins(int indiceX, int indiceY, int indiceZ) {
        ArrayList<Double> liste = new ArrayList<Double>();
        double val = 0;

        if (indiceX > 0) {
            if (indiceY > 0) {
                // voisin inf-inf
                val = rechercheIndice(indiceX - 1, indiceY - 1, indiceZ - 1);
                // Zero values are left out of the list, so empty neighbours add nothing to the
                // similarity sum.
                if (val != 0) {
                    liste.add(val);
                }

                // voisin inf-0
                val = rechercheIndice(indiceX - 1, indiceY - 1, indiceZ);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin inf-sup
                val = rechercheIndice(indiceX - 1, indiceY - 1, indiceZ + 1);
                if (val != 0) {
                    liste.add(val);
                }
            }

            // voisin 0-inf
            val = rechercheIndice(indiceX - 1, indiceY, indiceZ - 1);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-0
            val = rechercheIndice(indiceX - 1, indiceY, indiceZ);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-sup
            val = rechercheIndice(indiceX - 1, indiceY, indiceZ + 1);
            if (val != 0) {
                liste.add(val);
            }

            if (indiceY < dimensions[1] - 1) {
                // voisin Sup-inf
                val = rechercheIndice(indiceX - 1, indiceY + 1, indiceZ - 1);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin Sup-O
                val = rechercheIndice(indiceX - 1, indiceY + 1, indiceZ);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin Sup-Sup
                val = rechercheIndice(indiceX - 1, indiceY + 1, indiceZ + 1);
                if (val != 0) {
                    liste.add(val);
                }

            }
        }

        if (indiceY > 0) {
            // voisin 0-1inf
            val = rechercheIndice(indiceX, indiceY - 1, indiceZ - 1);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-0
            val = rechercheIndice(indiceX, indiceY - 1, indiceZ);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-1sup
            val = rechercheIndice(indiceX, indiceY - 1, indiceZ + 1);
            if (val != 0) {
                liste.add(val);
            }
        }

        // voisin O-inf
        val = rechercheIndice(indiceX, indiceY, indiceZ - 1);
        if (val != 0) {
            liste.add(val);
        }

        // voisin O-sup
        val = rechercheIndice(indiceX, indiceY, indiceZ + 1);
        if (val != 0) {
            liste.add(val);
        }

        if (indiceY < dimensions[1] - 1) {
            // voisin 1inf-inf
            val = rechercheIndice(indiceX, indiceY + 1, indiceZ - 1);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 1inf-0
            val = rechercheIndice(indiceX, indiceY + 1, indiceZ);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 1inf-sup
            val = rechercheIndice(indiceX, indiceY + 1, indiceZ + 1);
            if (val != 0) {
                liste.add(val);
            }
        }

        if (indiceX < dimensions[0] - 1) {
            if (indiceY > 0) {
                // voisin Sup-1inf
                val = rechercheIndice(indiceX + 1, indiceY - 1, indiceZ - 1);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin Sup-0
                val = rechercheIndice(indiceX + 1, indiceY - 1, indiceZ);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin Sup-1sup
                val = rechercheIndice(indiceX + 1, indiceY - 1, indiceZ + 1);
                if (val != 0) {
                    liste.add(val);
                }
            }

            // voisin 0-inf
            val = rechercheIndice(indiceX + 1, indiceY, indiceZ - 1);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-0
            val = rechercheIndice(indiceX + 1, indiceY, indiceZ);
            if (val != 0) {
                liste.add(val);
            }

            // voisin 0-sup
            val = rechercheIndice(indiceX + 1, indiceY, indiceZ + 1);
            if (val != 0) {
                liste.add(val);
            }

            if (indiceY < dimensions[1] - 1) {
                // voisin 1Sup-inf
                val = rechercheIndice(indiceX + 1, indiceY + 1, indiceZ - 1);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin 1Sup-0
                val = rechercheIndice(indiceX + 1, indiceY + 1, indiceZ);
                if (val != 0) {
                    liste.add(val);
                }

                // voisin 1Sup-sup
                val = rechercheIndice(indiceX + 1, indiceY + 1, indiceZ + 1);
                if (val != 0) {
                    liste.add(val);
                }
            }
        }

        return liste;
    }

    /**
     * Rechercher dans le cube la valeur de l'indice (indiceX, indiceY, indiceZ). Si non trouvé, alors la valeur est la valeur d'une cellule vide
     * @param indiceX indice X à rechercher
     * @param indiceY indice Y à rechercher
     * @param indiceZ indice Z à rechercher
     * @return la valeur à l'indice (indiceX, indiceY, indiceZ)
     */
    private double rechercheIndice(int indiceX, int indiceY, int indiceZ) {
        int i, j, k;

        // genesX, genesY and genesZ are the indexValeurs lists filled by setValElementCube. The
        // value returned is taken from valeurs at the matched position.
        i = genesX.indexOf(indiceX);
        if (i == -1) {
            return 0;
        }

        while (i < genesX.size()) {
            j = genesY.indexOf(indiceY);
            if (j == -1) {
                return 0;
            }

            // genesX.get(i) is an Integer. Comparing it with the int indiceX unboxes it, so this
            // compares values, not references.
            while (j < genesY.size() && genesX.get(i) == indiceX) {
                k = genesZ.indexOf(indiceZ);
                if (k == -1) {
                    return 0;
                }

                while (k < genesZ.size() && genesY.get(j) == indiceY) {
                    if (i == j && j == k && genesZ.get(k) == indiceZ) {
                        return valeurs.get(i).doubleValue();
                    }
                    k++;
                }
                j++;
            }
            i++;
        }

        // A cell not found is reported as 0, the same value as an empty cell.
        return 0;
    }

    /**
     * Calculer la similarité entre une valeur et ces voisins
     * @param valA valeur de la cellule A
     * @param listeValVoisinage valeur des voisinages de la cellule A
     * @return la similarité entre la valeur de la cellule A et la valeur de ces voisins
     */
    private double similariteVoisinage(double valA, ArrayList<Double> listeValVoisinage) {
        // This is the sum of the pairwise scores. An empty neighbour list gives 0.
        double somme = 0;

        for (int index = 0; index < listeValVoisinage.size(); index++) {
            somme = somme + similariteCellules(valA, listeValVoisinage.get(index));
        }

        return somme;
    }

    /**
     * Retourner le taux de similarité entre deux valeurs
     * @param valA double valeur de la cellule A
     * @param valB double valeur de la cellule B
     * @return [0-1], dévalidation à la différence proportionnelle par rapport au maximum des valeurs (valeur 0 si une des deux cellules est vide)
     */
    private double similariteCellules(double valA, double valB) {
        // Any pair involving an empty cell scores 0. Otherwise the score is 1 minus the absolute
        // difference of the magnitudes, scaled by the value range. Example: min=2, max=10, valA=4,
        // valB=8 gives 1 - 4/8 = 0.5.
        if (valA == celluleVide || valB == celluleVide) {
            return 0;
        } else if (max == min) {
            return 1 - Math.abs(Math.abs(valA) - Math.abs(valB));
        } else {
            return 1 - Math.abs(Math.abs(valA) - Math.abs(valB)) / (max - min);
        }
    }
    
    /**
     * Retourner une COPIE (et non une référence) de l'individus.
     * L'initialisation des variables est OBLIGATOIRE pour permettre ce clonage (surtout l'indicicage des modalités et l'initialistion des minimums et maximums)
     * @return Une copie de l'individus
     */
    @Override
    public Individus clone() {
        // Création de l'individus
        Individus copie = new Individus(dimensions[0], dimensions[1], dimensions[2]);

        // Copie des gènes
        for (int i = 0; i < dimensions[0]; i++) {
            for (int j = 0; j < dimensions[1]; j++) {
                for (int k = 0; k < dimensions[2]; k++) {
                    // Every cell is copied, including zeros. Zeros are not indexed, so the copy's
                    // index holds only the non-empty cells.
                    copie.setValElementCube(i, j, k, genes[i][j][k]);
                }
            }
        }

        // Copie de l'homogénéité et des libellés
        copie.setHomogeneite(homogeneite);
        copie.setTextModalites(modalitesDim1, modalitesDim2, modalitesDim3);

        return copie;
    }
    
    /**
     * Permet d'échanger deux lignes dans une des trois dimensions.
     * ATTENTION : l'échange de lignes provoque des différenciations d'homogénéité par rapport à l'homogénéité initiale
     * @param numDimension 0, 1 ou 2. Numéro de la dimension à utiliser pour l'échange (précision : numDimension +1)
     * @param numLigne1 premiere ligne à échanger
     * @param numLigne2 deuxieme ligne à échanger
     */
    public void echangerLignes(int numDimension, int numLigne1, int numLigne2) {

        // Variable utilisée pour échanger les différents éléments
        double[][] ligne;

        // The exchange walks the plane of the other two dimensions and swaps cell by cell through
        // the buffer. An out-of-range row throws on the first read, before any cell is written, so
        // the cube is left unchanged.
        try {
            switch (numDimension) {
                // Rows are counted from 0. numDimension 0 swaps X slices, 1 swaps Y slices and 2
                // swaps Z slices. Any other value swaps nothing.
                case 0:
                    // Échange sur la première dimension
                    ligne = new double[dimensions[1]][dimensions[2]];

                    // Création de la ligne de stockage
                    for (int i = 0; i < dimensions[1]; i++) {
                        for (int j = 0; j < dimensions[2]; j++) {
                            ligne[i][j] = genes[numLigne1][i][j];

                            genes[numLigne1][i][j] = genes[numLigne2][i][j];

                            genes[numLigne2][i][j] = ligne[i][j];
                        }
                    }
                    echangerIndex(genesX, numLigne1, numLigne2);
                    break;

                case 1:// Échange sur la seconde dimension
                    ligne = new double[dimensions[0]][dimensions[2]];

                    // Création de la ligne de stockage
                    for (int i = 0; i < dimensions[0]; i++) {
                        for (int j = 0; j < dimensions[2]; j++) {
                            ligne[i][j] = genes[i][numLigne1][j];

                            genes[i][numLigne1][j] = genes[i][numLigne2][j];

                            genes[i][numLigne2][j] = ligne[i][j];
                        }
                    }
                    echangerIndex(genesY, numLigne1, numLigne2);
                    break;

                case 2:// Échange sur la troisiéme dimension
                    ligne = new double[dimensions[0]][dimensions[1]];

                    // Création de la ligne de stockage
                    for (int i = 0; i < dimensions[0]; i++) {
                        for (int j = 0; j < dimensions[1]; j++) {
                            ligne[i][j] = genes[i][j][numLigne1];

                            genes[i][j][numLigne1] = genes[i][j][numLigne2];

                            genes[i][j][numLigne2] = ligne[i][j];
                        }
                    }
                    echangerIndex(genesZ, numLigne1, numLigne2);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Evaluer l'individus après l'échange
        evalHomogeneite();
    }
    
    /**
     * Echange deux lignes dans une liste de l'index des valeurs, pour que l'index suive les gènes.
     * @param index genesX, genesY ou genesZ
     * @param numLigne1 premiere ligne échangée
     * @param numLigne2 deuxieme ligne échangée
     */
    private void echangerIndex(ArrayList<Integer> index, int numLigne1, int numLigne2) {
        for (int n = 0; n < index.size(); n++) {
            if (index.get(n) == numLigne1) {
                index.set(n, numLigne2);
            } else if (index.get(n) == numLigne2) {
                index.set(n, numLigne1);
            }
        }
    }

    /**
     * Permettre d'échanger une ligne à la position optimal par rapport à ces homogénéités locales
     * @param dimension1 Dimension dans laquelle l'échange doit être effectué.
     * @param numRang Indice de la ligne à classer
     */
    public void echangeLigneOptimal(int dimension1, int numRang) {
        double maxHomo, A1, A2, B1, B2;
        int indiceMaxHomo;
        int[] tabIndicesI = new int[5];
        
        // calcul de l'ihb initial
        // The score uses a window of five rows centred on the row being placed. Indices outside
        // the cube are allowed here, because calculHomogeneiteLigne3D drops any neighbour it
        // cannot read.
        tabIndicesI[0] = numRang - 2;
        tabIndicesI[1] = numRang - 1;
        tabIndicesI[2] = numRang;
        tabIndicesI[3] = numRang + 1;
        tabIndicesI[4] = numRang + 2;

        maxHomo = 0;
        indiceMaxHomo = 0;
        // A1 is the current local score around numRang. It does not depend on i, so it is computed
        // once before the loop.
        A1 = calculHomogeneiteLigne3D(dimension1, tabIndicesI);
        A2 = 0;
        B1 = 0;
        B2 = 0;

        for (int i = 0; i < dimensions[dimension1]; i++) {
            if (numRang != i) {
                // calcul-Ajouté
                tabIndicesI[0] = i - 2;
                tabIndicesI[1] = i - 1;
                tabIndicesI[2] = i;
                tabIndicesI[3] = i + 1;
                tabIndicesI[4] = i + 2;
                // A2 is the current local score around candidate row i.
                A2 = calculHomogeneiteLigne3D(dimension1, tabIndicesI);

                // calcul-changement
                // calcul-initial-enlevé
                tabIndicesI[0] = numRang - 2;
                tabIndicesI[1] = numRang - 1;
                tabIndicesI[2] = i;
                tabIndicesI[3] = numRang + 1;
                tabIndicesI[4] = numRang + 2;
                B1 = calculHomogeneiteLigne3D(dimension1, tabIndicesI);

                // calcul-Ajouté
                tabIndicesI[0] = i - 2;
                tabIndicesI[1] = i - 1;
                tabIndicesI[2] = numRang;
                tabIndicesI[3] = i + 1;
                tabIndicesI[4] = i + 2;
                B2 = calculHomogeneiteLigne3D(dimension1, tabIndicesI);

                // The gain is the mean score after the swap minus the mean score before it.
                // Example: A1=0.4, A2=0.6, B1=0.7, B2=0.5 gives 0.6 - 0.5 = 0.1.
                double homogeneiteOrigine = (A1 + A2) / 2;
                double homogeneiteInverse = (B1 + B2) / 2;

                // Only a strictly positive gain is kept. On equal gains the first candidate row
                // wins.
                if (homogeneiteInverse - homogeneiteOrigine > 0 && maxHomo < homogeneiteInverse - homogeneiteOrigine) {
                    maxHomo = homogeneiteInverse - homogeneiteOrigine;
                    indiceMaxHomo = i;
                }
            }
        }

        // If no candidate improves the score, maxHomo stays 0 and the cube is not touched.
        if (maxHomo > 0) {
            this.echangerLignes(dimension1, numRang, indiceMaxHomo);
            // echangerLignes already evaluates the cube, so this evaluation runs a second time on
            // the same state.
            this.evalHomogeneite();
        }
    }
    
    /**
     * Calcul l'homogénéité pour chaque ligne comprise dans tabIndicesI sur chaque dimension sauf dimensionChangeante
     * (Pour la dimension 0, on ne calcule pas la 1ere et la dernière ligne (tabIndicesI[0] et tabIndicesI[length-1]) mais on les utilise)
     * @param dimension Dimension sur laquelle se produit les lignes à évaluer
     * @param tabIndicesI Tableau des index sur lesquelles il faut calculer l'homogénéité
     * @return l'homogénéité pour les lignes dans tabIndicesI sur la dimension dimension
     */
    public double calculHomogeneiteLigne3D(int dimension, int[] tabIndicesI) {
        int dim1, dim2, dim3;
        // numélement de la dimension et des deux autres dimensions.
        // ex : dimension = 0 : dim1 = 0; dim2 : 1; dim3 : 2
        // ex : dimension = 1 : dim1 = 1; dim2 : 0; dim3 : 2
        // ex : dimension = 2 : dim1 = 2; dim2 : 0; dim3 : 1

        double IHB = 0;
        double IHBmax = 0;

        // Any value other than 1 or 2 is handled as dimension 0.
        switch (dimension) {
            case 0:
                dim1 = 0;
                dim2 = 1;
                dim3 = 2;
                break;
            case 1:
                dim1 = 1;
                dim2 = 0;
                dim3 = 2;
                break;
            case 2:
                dim1 = 2;
                dim2 = 0;
                dim3 = 1;
                break;
            default:
                dim1 = 0;
                dim2 = 1;
                dim3 = 2;
                break;
        }

        // For dimension 0, only the inner entries of tabIndicesI are scored; with five indices,
        // positions 1 to 3 are scored. The two outer entries serve only as neighbours, so
        // tabIndicesI[i - 1] and tabIndicesI[i + 1] stay in bounds.
        if (dim1 == 0) {
            for (int i = 1; i < tabIndicesI.length - 1; i++) {
                for (int j = 0; j < dimensions[dim2]; j++) {

                    for (int k = 0; k < dimensions[dim3]; k++) {
                        // A neighbour is added only if reading it succeeds. Indices outside genes,
                        // or outside tabIndicesI, throw and are silently skipped. Unlike
                        // rechercheVoisins, zero neighbours are kept here.
                        ArrayList<Double> voisinageA = new ArrayList<Double>();
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j - 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j - 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j - 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j + 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j + 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j + 1][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j - 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j - 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j - 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j + 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j + 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j + 1][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j - 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j - 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j - 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i - 1]][j + 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i]][j + 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[tabIndicesI[i + 1]][j + 1][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            // An empty centre cell adds nothing to IHB. Its readable neighbours
                            // are still counted in IHBmax, which lowers the ratio.
                            if (genes[tabIndicesI[i]][j][k] != 0) // il y a une valeur
                            {
                                IHB = IHB + similariteVoisinage(genes[tabIndicesI[i]][j][k], voisinageA);
                            }
                            // Here the denominator is the number of neighbours actually read, not
                            // the fixed counts stored in nbVoisins.
                            IHBmax = IHBmax + voisinageA.size();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        if (dim1 == 1) {
            // For dimensions 1 and 2, every entry of tabIndicesI is visited. At i = 0 and at the
            // last i, the lookups past the array throw and those neighbours are dropped.
            for (int i = 0; i < tabIndicesI.length; i++) {
                for (int j = 0; j < dimensions[dim2]; j++) {

                    for (int k = 0; k < dimensions[dim3]; k++) {
                        ArrayList<Double> voisinageA = new ArrayList<Double>();
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i - 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i + 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i - 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i + 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i - 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i + 1]][k - 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i - 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i + 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i - 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i + 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i - 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i + 1]][k]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i - 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][tabIndicesI[i + 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i - 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][tabIndicesI[i + 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i - 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][tabIndicesI[i + 1]][k + 1]);
                        } catch (Exception ex) {
                        }
                        try {
                            if (genes[j][tabIndicesI[i]][k] != 0) // il y a une valeur
                            {
                                IHB = IHB + similariteVoisinage(genes[j][tabIndicesI[i]][k], voisinageA);
                            }
                            IHBmax = IHBmax + voisinageA.size();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        if (dim1 == 2) {
            for (int i = 0; i < tabIndicesI.length; i++) {
                for (int j = 0; j < dimensions[dim2]; j++) {
                    for (int k = 0; k < dimensions[dim3]; k++) {
                        ArrayList<Double> voisinageA = new ArrayList<Double>();
                        try {
                            voisinageA.add(genes[j - 1][k - 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k - 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k - 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k - 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k - 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k - 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k - 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k - 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k - 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k + 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k + 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j - 1][k + 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k + 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k + 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j][k + 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k + 1][tabIndicesI[i - 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k + 1][tabIndicesI[i]]);
                        } catch (Exception ex) {
                        }
                        try {
                            voisinageA.add(genes[j + 1][k + 1][tabIndicesI[i + 1]]);
                        } catch (Exception ex) {
                        }
                        try {
                            if (genes[j][k][tabIndicesI[i]] != 0) // il y a une valeur
                            {
                                IHB = IHB + similariteVoisinage(genes[j][k][tabIndicesI[i]], voisinageA);
                            }
                            IHBmax = IHBmax + voisinageA.size();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        // If no neighbour was readable, this is 0/0 and the result is NaN.
        return IHB / IHBmax;
    }

    public void setHomogeneite(double homogeneite) {
        this.homogeneite = homogeneite;
    }

    public double getHomogeneite() {
        return homogeneite;
    }

    /**
     * This returns the internal array itself. Writing through it bypasses min, max and the value
     * index.
     */
    public double[][][] getCube() {
        return genes;
    }

    /**
     * Initialise les textes qui représente la modalité (nom) associée à chaque ligne de chaque dimension.
     * @param modaliteDim1 String[] Tableau de modalité pour la dimension X
     * @param modaliteDim2 String[] Tableau de modalité pour la dimension Y
     * @param modaliteDim3 String[] Tableau de modalité pour la dimension Z
     */
    public void setTextModalites(String[] modaliteDim1, String[] modaliteDim2, String[] modaliteDim3) {
        // The arrays are stored as given, not copied.
        this.modalitesDim1 = modaliteDim1;
        this.modalitesDim2 = modaliteDim2;
        this.modalitesDim3 = modaliteDim3;
    }

    /**
     * Retourner le tableau des modalités associées à la dimension 1
     * @return String[]
     */
    public String[] getModalitesDim1() {
        return modalitesDim1;
    }

    /**
     * Retourner le tableau des modalités associées à la dimension 2
     * @return String[]
     */
    public String[] getModalitesDim2() {
        return modalitesDim2;
    }

    /**
     * Retourner le tableau des modalités associées à la dimension 3
     * @return String[]
     */
    public String[] getModalitesDim3() {
        return modalitesDim3;
    }
}
