/*
 * Restricts a file chooser to files whose name ends in .xml, compared case-insensitively, and
 * labels the filter "Fichiers XML OLAP".
 */
package braverio.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Permet un filtre permettant de n'afficher que les fichiers XML lors de
 * l'utilisation du couple de classe JFileChooser/FileFilter.
 * 
 */
public class FilterXML extends FileFilter {

    @Override
    public boolean accept(File fichier) {
        return ((fichier.getName().toLowerCase().endsWith(".xml")));
    }

    @Override
    public String getDescription() {
        return "Fichiers XML OLAP";
    }
}
