/*
 * Produces a black and white HTML presence map of a cube's first two dimensions. Each crossing of
 * a dimension-1 row and a dimension-0 column becomes a small dark cell if the cube holds a value
 * there, and a white cell otherwise. The main method exports a chosen cube, then exports the cube
 * that BEAOlap's reorganize returns for a clone, so the two pages can be compared cell for cell.
 */
package braverio.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.JFileChooser;

import braverio.Cube;
import braverio.reorganisation.algoHeuristique.BEAOlap;

/**
 * Cette classe d'export instance d'OLAP vers un fichier HTML Noir & Blanc.
 */
public class CubeToHTMLbw {

    /**
     * La matrice représentée par la classe.
     */
    private Cube cube;
    
    /**
     * Instancie un nouveau convertisseur Matrice vers HTML.
     * 
     * @param cube
     *            La matrice qui sera convertie.
     */
    public CubeToHTMLbw(Cube cube) {
        this.cube = cube;
    }

    /**
     * Format noir & blanc.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     */
    public void toHTML(String cheminSortie) {

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        FileWriter f = null;
        try {
            // The previous file is removed first because the FileWriter opens in append mode.
            // Without the delete, the new page would be added after the old one.
            File fichier = new File(cheminSortie);
            if (fichier.exists()) {
                fichier.delete();
            }
            f = new FileWriter(cheminSortie, true);
            BufferedWriter bf = new BufferedWriter(f);
            // Cells are fixed 15px squares with a 1px border. vide is white and plein is dark
            // grey, so only the pattern of filled cells shows.
            bf.write("<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />\n"
                    + "<script language=\"javascript\">\n"
                    + "function writeDown(text) { \n"
                    + "\tfor(i=0; i < text.length; i++)\n"
                    + " \t\tdocument.write(text.charAt(i) + \"<br>\")\n"
                    + "}\n "
                    + "</script>\n"
                    +

                    "<style type=\"text/css\">\n"
                    + "td {\n"
                    + "height: 15px;\n"
                    + "width: 15px;\n"
                    + "margin-right: 2px;\n"
                    + "margin-left: 2px;\n"
                    + "margin-bottom: 2px;\n"
                    + "margin-top: 2px;\n"
                    + "border-style: solid;\n"
                    + "border-width: 1px;\n"
                    + "}\n"
                    + "table {\n"
                    + "border-color: black;\n"
                    + "border-style: solid;\n"
                    + "border-width: 2px;\n"
                    + "}\n"
                    + ".titreLigne {\n"
                    + "border-width: 0px;\n"
                    + "}\n"
                    + ".titreColonne {\n"
                    + "border-width: 0px;\n"
                    + "text-align: center;\n"
                    + "}\n"
                    + ".vide {\n"
                    + "background-color: #FFFFFF;\n"
                    + "}\n"
                    + ".plein {\n"
                    + "background-color: #2a2a2a;\n"
                    + "}\n" + "</style>\n" + "</head>\n"

            );
            bf.write("<body>\n");

            bf.write("<table>");

            // une cellule pleine par valeur présente, vide sinon
            for (int i = 0; i < cube.getSizeDim(1); i++) {
                bf.write("<tr>");
                // Each cell is addressed with index j on dimension 0 and index i on dimension 1.
                // Rows run over dimension 1 and columns over dimension 0, and no titles are
                // written.
                for (int j = 0; j < cube.getSizeDim(0); j++) {
                    ModsValue mods = new ModsValue();
                    mods.addMod(0, j);
                    mods.addMod(1, i);
                    Double value = cube.getValue(mods);
                    // A null value gives a white cell, and any other value, zero included, gives a
                    // dark one.
                    if (value == null) {
                        bf.write("<td class=\"vide\"></td>\n");
                    } else {
                        bf.write("<td class=\"plein\"></td>\n");
                    }

                }
                bf.write("</tr>\n");
            }
            bf.write("\n</table>");
            bf.write("\n</body>");
            bf.write("\n</html>");
            // Closing bf flushes the buffer and closes f. The finally block's close of f only
            // matters when an exception skipped this line.
            bf.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (f != null) {
                    f.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Exporte un cube choisi par l'utilisateur, puis sa réorganisation par
     * BEA.
     * 
     * @param args
     *            non utilisés.
     */
    public static void main(String[] args) {
        // The chooser opens in a folder that depends on whether os.name contains Windows.
        String rep = "/Volumes/HD-USER/Doctorat/Data/OLAP/format2";
        if (System.getProperty("os.name").contains("Windows")) {
            rep = "e:\\Doctorat\\Data\\OLAP\\FeteEcole\\";
        }

        JFileChooser jfc = new JFileChooser(rep);

        if (jfc.showOpenDialog(jfc) == JFileChooser.APPROVE_OPTION) {
            Cube cube = new Cube(jfc.getSelectedFile());

            CubeToHTMLbw html = new CubeToHTMLbw(cube);
            html.toHTML("sortie.html");
            
            
            // BEAOlap is given a clone rather than the cube just exported. The cube that
            // reorganize returns is written to sortie-BEA.html, next to sortie.html.
            BEAOlap bea = new BEAOlap(cube.clone());
            CubeToHTMLbw html2 = new CubeToHTMLbw(bea.reorganize());
            html2.toHTML("sortie-BEA.html");
            
            
        }
        
        
        
    }  
}
