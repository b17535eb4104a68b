package braverio.utils;

import java.awt.Color;

/**
 * Outils de couleurs pour les exports HTML.
 */
public class GestionCouleurs {

    /**
     * Retourne la couleur à la position {@code ratio} sur le dégradé linéaire
     * de {@code debut} (ratio 0) à {@code fin} (ratio 1), canal par canal.
     * Un ratio hors de [0, 1], celui d'une valeur négative par exemple, prend
     * la couleur de la borne la plus proche.
     * 
     * @param ratio position dans le dégradé
     * @param debut couleur de départ
     * @param fin couleur d'arrivée
     * @return la couleur du dégradé
     */
    public static Color DegradeCouleur(double ratio, Color debut, Color fin) {
        ratio = Math.max(0, Math.min(1, ratio));
        int rouge = (int) Math.round(debut.getRed() + ratio * (fin.getRed() - debut.getRed()));
        int vert = (int) Math.round(debut.getGreen() + ratio * (fin.getGreen() - debut.getGreen()));
        int bleu = (int) Math.round(debut.getBlue() + ratio * (fin.getBlue() - debut.getBlue()));
        return new Color(rouge, vert, bleu);
    }
}
