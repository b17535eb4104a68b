/*
 * Writes a two-dimensional cube as semicolon-separated text through Ecrivain. The first line holds
 * the dimension-0 modalities, then each line holds one dimension-1 modality as its label, followed
 * by the cell values. The cube must have at least two dimensions, since dimension 1 is read.
 */
package braverio.utils;

import java.io.File;

import braverio.Cube;

/**
 * Cette classe permet d'enregistrer une matrice (2D) représentant une instance
 * d'OLAP dans un fichier texte séparé par des points-virgules, lisible par
 * Excel.
 * 
 */
public class CubeToExcel {

    /**
     * La matrice représentée par la classe.
     */
    private Cube cube;

    /**
     * Le format couleur.
     */
    public static final int COULEUR = 0;

    /**
     * Le format Noir & Blanc.
     */
    public static final int NOIRetBLANC = 1;

    /**
     * Instancie un nouveau convertisseur Cube vers Excel.
     * 
     * @param cube
     *            Le cube qui sera converti.
     */
    public CubeToExcel(Cube cube) {
        this.cube = cube;
    }

    /**
     * Export de la matrice vers un fichier Excel.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     */
    public void toExcel(String cheminSortie) {

        Ecrivain sortie = new Ecrivain(new File(cheminSortie));
        // création entête

        String mods = ";";
        // The header starts with a lone semicolon, which leaves the top-left cell empty so the
        // column titles sit above the values. For example, modalities a and b give ";a;b;".
        for (int i = 0; i < cube.getSizeDim(0); i++) {
            mods = mods + cube.getDimensions().get(0).getModalites()[i] + ";";
        }
        sortie.ecrireLigne(mods);
        for (int i = 0; i < cube.getSizeDim(1); i++) {
            mods = cube.getDimensions().get(1).getModalites()[i] + ";";
            for (int j = 0; j < cube.getSizeDim(0); j++) {
                ModsValue modsValue = new ModsValue();
                modsValue.addMod(0, j);
                modsValue.addMod(1, i);
                Double value = cube.getValue(modsValue);
                // A missing cell stays empty between its semicolons, and a present value is
                // written in Double's own text form. For example, row x holding 1.0 and then
                // nothing gives "x;1.0;;".
                if (value != null) {
                    mods = mods + value;
                }
                mods = mods + ";";
            }
            sortie.ecrireLigne(mods);
        }
        sortie.close();
    }

}
