/*
 * Renders the first two dimensions of a cube as a standalone HTML page with inline CSS, where
 * dimension 0 gives the columns and dimension 1 the rows. toHTML picks the mode from the format
 * constant. The colour mode shades each cell with a red-to-cyan gradient chosen from the value's
 * ratio to the cube maximum, then adds an average row and a sum row for each column. The black and
 * white mode only marks which cells hold a value. Each writer deletes and recreates the target
 * file, and it reports I/O failures only by printing the stack trace.
 */
package braverio.utils;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import braverio.Cube;
import braverio.Value;

/**
 * Cette classe d'export instance d'OLAP vers un fichier HTML.
 * 
 */
public class CubeToHTML {

    /**
     * La matrice représentée par la classe.
     */
    private Cube cube;

    /**
     * Le format couleur.
     */
    public static final int COULEUR = 0;

    /**
     * Le format noir & blanc.
     */
    public static final int NOIRetBLANC = 1;

    /**
     * Instancie un nouveau convertisseur Matrice vers HTML.
     * 
     * @param cube
     *            La matrice qui sera convertie.
     */
    public CubeToHTML(Cube cube) {
        this.cube = cube;
    }

    /**
     * Vers HTML.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     * @param couleurOUnb
     *            0 pour couleur, 1 pour noir & blanc.
     * @param text
     *            Affichage ou non des modalités et des valeurs dans les
     *            cellules (format couleur).
     */
    public void toHTML(String cheminSortie, int couleurOUnb, boolean text) {
        // Any value other than COULEUR or NOIRetBLANC reaches the default branch, so nothing is
        // written and no file is created or removed. The text flag matters only to the colour
        // mode.
        switch (couleurOUnb) {
        case COULEUR:
            toHTMLCouleur(cheminSortie, text);
            break;
        case NOIRetBLANC:
            toHTMLNetB(cheminSortie);
            break;
        default:
            break;
        }

    }

    /**
     * Format couleurs.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     * @param text
     *            Affichage ou non des modalités et des valeurs dans les
     *            cellules.
     */
    private void toHTMLCouleur(String cheminSortie, boolean text) {

        // Cell values, averages and sums are formatted with at most two fraction digits, using the
        // default locale's separators. For example, 3.14159 becomes 3,14 under a French locale.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        FileWriter f = null;
        try {
            // The existing file is deleted first because the FileWriter below opens in append
            // mode. With the old file gone, the page starts from an empty file.
            File fichier = new File(cheminSortie);
            if (fichier.exists()) {
                fichier.delete();
            }
            f = new FileWriter(cheminSortie, true);
            BufferedWriter bf = new BufferedWriter(f);
            // The head embeds writeDown, which prints each character of its argument followed by a
            // line break. It also defines the cell classes: vide is white for missing values, and
            // plein is dark and widened for filled ones.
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
                    + "width: 50px;\n"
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
                    + "width: 100px;\n"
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
                    + "width: 100px;\n"
                    + "background-color: #2a2a2a;\n"
                    + "}\n"
                    + "</style>\n"
                    + "</head>\n"

            );
            bf.write("<body>\n");

            // The table receives a header of column titles, then one row per dimension-1 modality,
            // then the Moyenne and Somme rows.
            bf.write("<table>");

            // On va écrire les noms de modalités pour les colonnes (dimension
            // 0)
            bf.write("<th style=\"width: 100px\">");
            // Column titles go through writeDown, so each dimension-0 modality is shown
            // vertically, one character per line, which keeps the 50px columns narrow.
            for (int i = 0; i < cube.getSizeDim(0); i++) {

                bf.write("<td class=\"titreColonne\">" + "<script language=\"javascript\"> writeDown(\""
                        + cube.getDimensions().get(0).getModalites()[i] + "\" ) </script>"
                        + "</td>\n");
            }
            bf.write("</th>\n");

            // Each row starts with its dimension-1 modality as a title cell, followed by one cell
            // per dimension-0 modality in the same order as the column titles.
            for (int i = 0; i < cube.getSizeDim(1); i++) {
                // On va écrire les noms de modalités pour les lignes (dimension
                // 1)
                bf.write("<tr><td class=\"titreLigne\">"
                        + cube.getDimensions().get(1).getModalites()[i] + "</td>\n");

                for (int j = 0; j < cube.getSizeDim(0); j++) {
                    // Each cell is addressed with index j on dimension 0 and index i on dimension
                    // 1, which matches the column and row loops.
                    ModsValue mods = new ModsValue();
                    mods.addMod(0, j);
                    mods.addMod(1, i);
                    Double value = cube.getValue(mods);

                    // A null value means the cube has no data at this crossing. It is drawn as a
                    // white empty cell and no colour is computed for it.
                    if (value == null) {
                        bf.write("<td class=\"vide\"></td>\n");
                    } else {

                        // les couleurs de bases du dégradé
                        Color min = new Color(255, 0, 0); // rouge
                                                          // pur
                        Color max = new Color(0, 255, 255); // cyan
                                                            // pur
                        String hexCouleur = "#";

                        // The value is scaled by the cube maximum before the gradient lookup; for
                        // example, value 5 with maximum 20 gives 0.25.
                        // GestionCouleurs.DegradeCouleur turns that ratio and the red and cyan
                        // endpoints into the cell colour.
                        Color couleur = GestionCouleurs.DegradeCouleur(value
                                / cube.getMax(), min, max);
                        // Each channel is padded to two hex digits because Integer.toHexString
                        // drops leading zeros. For example, 10 gives "a", which is written as
                        // "0a", and 255 gives "ff", so (255, 10, 0) becomes #ff0a00.
                        if (Integer.toHexString(couleur.getRed()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getRed());
                        } else {
                            hexCouleur += Integer.toHexString(couleur.getRed());
                        }
                        if (Integer.toHexString(couleur.getGreen()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getGreen());
                        } else {

                            hexCouleur += Integer.toHexString(couleur.getGreen());
                        }
                        if (Integer.toHexString(couleur.getBlue()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getBlue());
                        } else {
                            hexCouleur += Integer.toHexString(couleur.getBlue());
                        }

                        // Without text the cell shows only its colour. With text it also shows the
                        // column modality, the row modality and the value, joined by dashes.
                        if (!text) {
                            bf.write("<td class=\"plein\" style=\"background-color: " + hexCouleur + ";\"></td>\n");
                        } else {
                            // The formatted value keeps only digits, the decimal separator and the
                            // minus sign, so grouping separators are stripped. With a comma as
                            // decimal separator, "-1 234,5" becomes "-1234,5".
                            String val = df.format(cube.getValue(mods));
                            String valTemp = "";
                            for (int k = 0; k < val.length(); k++) {
                                if (Character.isDigit(val.charAt(k))
                                        || val.charAt(k) == df.getDecimalFormatSymbols().getDecimalSeparator()
                                        || val.charAt(k) == df.getDecimalFormatSymbols().getMinusSign()) {
                                    valTemp += val.charAt(k);
                                }
                            }

                            // Labels come from the same modality arrays indexed by j and i, so a
                            // cell reads, for example, "a-x-12,5".
                            bf.write("<td class=\"plein\" style=\"background-color: " + hexCouleur + ";\">"
                                    + cube.getDimensions().get(0).getModalites()[j] + "-"
                                    + cube.getDimensions().get(1).getModalites()[i] + "-" + valTemp
                                    + "</td>\n");
                        }
                    }

                }
                bf.write("</tr>\n");

            }
            // The Moyenne row follows the data rows and has one cell per dimension-0 modality.
            bf.write("<tr><td class=\"titreLigne\">Moyenne</td>\n");
            for (int i = 0; i < cube.getSizeDim(0); i++) {
                // This takes every value the cube returns for index i of dimension 0 and divides
                // their sum by their count.
                ArrayList<Value> totals = cube.getValues(0, i);
                double moyenne = 0;
                for (int j = 0; j < totals.size(); j++) {
                    moyenne += totals.get(j).getValue();
                }
                String val = null;
                // A zero sum is written as "0" without dividing. This also covers a column with no
                // values, where dividing would give 0/0, which is NaN.
                if (moyenne == 0) {
                    val = "0";
                } else {
                    // For example, values 2, 3 and 4 sum to 9, giving 9 / 3 = 3, and values 1 and
                    // 2 give 1.5, printed with the locale's decimal separator.
                    val = df.format(moyenne / totals.size());
                }
                String valTemp = "";
                // Only plain spaces are removed here, unlike the digit filter used for
                // cell values and sums.
                for (int j = 0; j < val.length(); j++) {
                    if (val.charAt(j) != ' ') {
                        valTemp += val.charAt(j);
                    }
                }

                bf.write("<td>" + valTemp);
            }
            bf.write("</tr>\n");
            // The Somme row gathers each column's values the same way as Moyenne but writes the
            // raw total. For example, values 2, 3 and 5 give 10.
            bf.write("<tr><td class=\"titreLigne\">Somme</td>\n");
            for (int i = 0; i < cube.getSizeDim(0); i++) {
                ArrayList<Value> totals = cube.getValues(0, i);
                double somme = 0;
                for (int j = 0; j < totals.size(); j++) {
                    somme += totals.get(j).getValue();
                }

                // Sums are filtered like the cell values.
                String val = df.format(somme);
                String valTemp = "";
                for (int j = 0; j < val.length(); j++) {
                    if (Character.isDigit(val.charAt(j))
                            || val.charAt(j) == df.getDecimalFormatSymbols().getDecimalSeparator()
                            || val.charAt(j) == df.getDecimalFormatSymbols().getMinusSign()) {
                        valTemp += val.charAt(j);
                    }
                }

                bf.write("<td>" + valTemp);
            }
            bf.write("</tr>\n");
            bf.write("\n</table>");
            bf.write("\n</body>");
            bf.write("\n</html>");
            // Closing the BufferedWriter flushes the page and closes f. The finally block still
            // closes f when an exception stops the writing before this point.
            bf.close();
        } catch (IOException ex) {
            // I/O errors are only printed, so the caller gets no signal and the file may hold a
            // partial page.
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
     * Format couleurs, variante avec un entête en div.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     * @param text
     *            Affichage ou non des modalités et des valeurs dans les
     *            cellules.
     */
    private void toHTMLCouleurDIV(String cheminSortie, boolean text) {

        // Writes the same page as toHTMLCouleur except for the column titles, which are written
        // after a div opening rather than inside a table header. The cell colours, text option and
        // summary rows follow the same steps.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        FileWriter f = null;
        try {
            File fichier = new File(cheminSortie);
            if (fichier.exists()) {
                fichier.delete();
            }
            f = new FileWriter(cheminSortie, true);
            BufferedWriter bf = new BufferedWriter(f);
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
                    + "width: 50px;\n"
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
                    + "width: 100px;\n"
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
                    + "width: 100px;\n"
                    + "background-color: #2a2a2a;\n"
                    + "}\n"
                    + "</style>\n"
                    + "</head>\n"

            );
            bf.write("<body>\n");

            bf.write("<div>>");

            // On va écrire les noms de modalités pour les colonnes (dimension
            // 0)
            for (int i = 0; i < cube.getSizeDim(0); i++) {

                // Each dimension-0 modality is again passed to writeDown so it shows vertically.
                bf.write("<td  style=\"width: 100px\">" + "<script language=\"javascript\"> writeDown(\""
                        + cube.getDimensions().get(0).getModalites()[i] + "\" ) </script>"
                        + "</div>\n");
            }

            for (int i = 0; i < cube.getSizeDim(1); i++) {
                // On va écrire les noms de modalités pour les lignes (dimension
                // 1)
                bf.write("<tr><td class=\"titreLigne\">"
                        + cube.getDimensions().get(1).getModalites()[i] + "</td>\n");

                for (int j = 0; j < cube.getSizeDim(0); j++) {
                    ModsValue mods = new ModsValue();
                    mods.addMod(0, j);
                    mods.addMod(1, i);
                    Double value = cube.getValue(mods);

                    // Missing values again give a white vide cell.
                    if (value == null) {
                        bf.write("<td class=\"vide\"></td>\n");
                    } else {

                        // les couleurs de bases du dégradé
                        Color min = new Color(255, 0, 0); // rouge
                                                          // pur
                        Color max = new Color(0, 255, 255); // cyan
                                                            // pur
                        String hexCouleur = "#";

                        // The scaling matches the colour mode above: the ratio value / getMax()
                        // selects the gradient colour between red and cyan.
                        Color couleur = GestionCouleurs.DegradeCouleur(value
                                / cube.getMax(), min, max);
                        if (Integer.toHexString(couleur.getRed()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getRed());
                        } else {
                            hexCouleur += Integer.toHexString(couleur.getRed());
                        }
                        if (Integer.toHexString(couleur.getGreen()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getGreen());
                        } else {

                            hexCouleur += Integer.toHexString(couleur.getGreen());
                        }
                        if (Integer.toHexString(couleur.getBlue()).length() == 1) {
                            hexCouleur += "0" + Integer.toHexString(couleur.getBlue());
                        } else {
                            hexCouleur += Integer.toHexString(couleur.getBlue());
                        }

                        if (!text) {
                            bf.write("<td class=\"plein\" style=\"background-color: " + hexCouleur + ";\"></td>\n");
                        } else {
                            // Text mode writes the column modality, the row modality and the value
                            // filtered as in toHTMLCouleur.
                            String val = df.format(cube.getValue(mods));
                            String valTemp = "";
                            for (int k = 0; k < val.length(); k++) {
                                if (Character.isDigit(val.charAt(k))
                                        || val.charAt(k) == df.getDecimalFormatSymbols().getDecimalSeparator()
                                        || val.charAt(k) == df.getDecimalFormatSymbols().getMinusSign()) {
                                    valTemp += val.charAt(k);
                                }
                            }

                            bf.write("<td class=\"plein\" style=\"background-color: " + hexCouleur + ";\">"
                                    + cube.getDimensions().get(0).getModalites()[j] + "-"
                                    + cube.getDimensions().get(1).getModalites()[i] + "-" + valTemp
                                    + "</td>\n");
                        }
                    }

                }
                bf.write("</tr>\n");

            }
            // The average and sum rows are built exactly as in toHTMLCouleur, including the
            // zero-sum shortcut that avoids dividing an empty column.
            bf.write("<tr><td class=\"titreLigne\">Moyenne</td>\n");
            for (int i = 0; i < cube.getSizeDim(0); i++) {
                ArrayList<Value> totals = cube.getValues(0, i);
                double moyenne = 0;
                for (int j = 0; j < totals.size(); j++) {
                    moyenne += totals.get(j).getValue();
                }
                String val = null;
                if (moyenne == 0) {
                    val = "0";
                } else {
                    val = df.format(moyenne / totals.size());
                }
                String valTemp = "";
                for (int j = 0; j < val.length(); j++) {
                    if (val.charAt(j) != ' ') {
                        valTemp += val.charAt(j);
                    }
                }

                bf.write("<td>" + valTemp);
            }
            bf.write("</tr>\n");
            bf.write("<tr><td class=\"titreLigne\">Somme</td>\n");
            for (int i = 0; i < cube.getSizeDim(0); i++) {
                ArrayList<Value> totals = cube.getValues(0, i);
                double somme = 0;
                for (int j = 0; j < totals.size(); j++) {
                    somme += totals.get(j).getValue();
                }

                String val = df.format(somme);
                String valTemp = "";
                for (int j = 0; j < val.length(); j++) {
                    if (Character.isDigit(val.charAt(j))
                            || val.charAt(j) == df.getDecimalFormatSymbols().getDecimalSeparator()
                            || val.charAt(j) == df.getDecimalFormatSymbols().getMinusSign()) {
                        valTemp += val.charAt(j);
                    }
                }

                bf.write("<td>" + valTemp);
            }
            bf.write("</tr>\n");
            bf.write("\n</table>");
            bf.write("\n</body>");
            bf.write("\n</html>");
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
     * Format noir & blanc.
     * 
     * @param cheminSortie
     *            L'adresse de la sortie.
     */
    private void toHTMLNetB(String cheminSortie) {

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        FileWriter f = null;
        try {
            // As in the colour modes, the target is deleted before reopening in append mode, so no
            // earlier page remains.
            File fichier = new File(cheminSortie);
            if (fichier.exists()) {
                fichier.delete();
            }
            f = new FileWriter(cheminSortie, true);
            BufferedWriter bf = new BufferedWriter(f);
            // The style sheet makes every cell a 15px square so the page reads as a dense presence
            // map. vide stays white and plein is dark grey.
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
                // Rows follow dimension 1 and columns follow dimension 0, as in the colour mode,
                // but no titles or summary rows are written.
                for (int j = 0; j < cube.getSizeDim(0); j++) {
                    ModsValue mods = new ModsValue();
                    mods.addMod(0, j);
                    mods.addMod(1, i);
                    // Only presence matters: any non-null value, zero included, yields a dark
                    // plein cell.
                    Double value = cube.getValue(mods);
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
            // The close sequence matches the colour modes: bf.close flushes and closes f, and the
            // finally block closes f if writing stopped early.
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
     * Exporte en noir & blanc un cube choisi par l'utilisateur.
     * 
     * @param args
     *            non utilisés.
     */
    public static void main(String[] args) {
        
        // The chooser's starting folder depends on the operating system name: one folder when
        // os.name contains Windows, another otherwise.
        String rep = "/Volumes/HD-USER/Doctorat/Data/OLAP/format2";
        if (System.getProperty("os.name").contains("Windows")) {
            rep = "e:\\Doctorat\\Data\\OLAP\\FeteEcole\\";
        }

        JFileChooser jfc = new JFileChooser(rep);

        // Nothing happens if the dialog is cancelled or closed.
        if (jfc.showOpenDialog(jfc) == JFileChooser.APPROVE_OPTION) {
            // The selected file is handed to the Cube constructor, and the result is exported in
            // black and white to sortie.html in the working directory. The false text flag has no
            // effect in that mode.
            Cube cube = new Cube(jfc.getSelectedFile());

            CubeToHTML html = new CubeToHTML(cube);
            html.toHTML("sortie.html", CubeToHTML.NOIRetBLANC, false);
        }
    }   
}
