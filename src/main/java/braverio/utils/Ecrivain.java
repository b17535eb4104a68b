/*
 * Wraps a buffered PrintWriter over one output file so callers can write whole lines and close it
 * when done. A failure to open the file is reported by a dialog and a stored error message rather
 * than by an exception.
 */
package braverio.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

/**
 * Cette classe est un écrivain de fichier texte. A utiliser pour l'écriture de
 * résultats par exemple ou de façon générale, tout ce qui a trait à l'écriture
 * doit passer par elle.
 * 
 */
public class Ecrivain {

    /**
     * Le fichier de sortie.
     */
    private File fichierSortie;

    /**
     * L'écrivain sur le fichier de sortie.
     */
    private PrintWriter ecrivain;

    /**
     * Le message d'erreur.
     */
    private String erreur;

    /**
     * Instancie un nouveau écrivain vers un fichier.
     * 
     * @param fichierSortie
     *            Le fichier de sortie.
     */
    public Ecrivain(File fichierSortie) {

        this.fichierSortie = fichierSortie;
        try {
            // FileWriter replaces any existing file content. If opening fails, ecrivain stays
            // null, and erreur, readable through getErreur, is the only trace left for callers.
            ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(fichierSortie)));
        } catch (IOException ex) {
            erreur = "erreur d'entrée sortie";
            JOptionPane.showMessageDialog(null, "Erreur d'écriture du fichier", " Informations ",
                    JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }

    }

    /**
     * Ecris une ligne de texte dans le fichier de sortie. Pour ne pas faire
     * tout le temps un print.ln.
     * 
     * @param ligne
     *            La ligne à écrire.
     */
    public void ecrireLigne(String ligne) {
        // PrintWriter does not throw IOException, and lines stay buffered until close flushes
        // them.
        ecrivain.println(ligne);
    }

    /**
     * Acesseur du message d'erreur.
     * 
     * @return Le message d'erreur.
     */
    public String getErreur() {
        return erreur;
    }

    /**
     * Fermeture du fichier.
     */
    public void close() {
        // Closing flushes the buffered lines; until then the file may look empty.
        ecrivain.close();
    }

}
