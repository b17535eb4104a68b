/*
 * Tests the HTML and CSV exports on the 3x2 cube read from src/test/resources/cube.xml, which has
 * five of its six cells filled, and on a small cube holding a negative decimal. Files go into a
 * JUnit temporary folder that the rule creates before each test and deletes afterwards. lire reads
 * a file back as UTF-8, and compter counts occurrences of a pattern.
 */
package braverio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

public class ExportTest {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    /**
     * The field is initialised for each test instance, so every test gets a freshly parsed cube.
     */
    private Cube cube = new Cube(new File("src/test/resources/cube.xml"));

    private String lire(String nom) throws IOException {
        return new String(Files.readAllBytes(new File(dossier.getRoot(), nom).toPath()), "UTF-8");
    }

    private String chemin(String nom) {
        return new File(dossier.getRoot(), nom).getPath();
    }

    private int compter(String texte, String motif) {
        // split with limit -1 keeps trailing empty strings, so a match at the very end still
        // counts; for example, "a=b=" split on "=" gives 3 parts, hence 2. The pattern is a
        // regular expression, and the quotes and equals signs used here match themselves.
        return texte.split(motif, -1).length - 1;
    }

    @Test
    public void htmlCouleurDonneLaCouleurDeFinAuMaximum() throws IOException {
        new CubeToHTML(cube).toHTML(chemin("c.html"), CubeToHTML.COULEUR, false);
        String html = lire("c.html");
        // Brest-Jan vaut 6, le maximum : cyan pur
        assertTrue(html.contains("style=\"background-color: #00ffff;\"></td>"));
        assertEquals(5, compter(html, "class=\"plein\""));

        new CubeToHTML(cube).toHTML(chemin("t.html"), CubeToHTML.COULEUR, true);
        // With text turned on, a cell shows its dimension 0 label, its dimension 1 label and its
        // value, joined by hyphens.
        assertTrue(lire("t.html").contains("#00ffff;\">Brest-Jan-6</td>"));
    }

    @Test
    public void htmlTexteGardeLeSigneEtLaDecimale() throws IOException {
        Cube signe = new Cube("Signe");
        signe.addDimension(new Dimension(0, "Dim0", 2, new String[] { "a", "b" }));
        signe.addDimension(new Dimension(1, "Dim1", 1, new String[] { "x" }));
        signe.addValue(new Value(-1.5, new Integer[] { 0, 0 }));
        signe.addValue(new Value(3, new Integer[] { 1, 0 }));
        signe.traiterCube();
        new CubeToHTML(signe).toHTML(chemin("s.html"), CubeToHTML.COULEUR, true);
        String html = lire("s.html");
        DecimalFormatSymbols symboles = new DecimalFormatSymbols();
        // The expected text is built from the default locale's minus sign and decimal separator,
        // so the test holds in any locale.
        String valeur = symboles.getMinusSign() + "1" + symboles.getDecimalSeparator() + "5";
        // la cellule, puis la ligne Somme
        assertTrue(html.contains(">a-x-" + valeur + "</td>"));
        assertTrue(html.contains("<td>" + valeur + "<td>3"));
    }

    @Test
    public void htmlNoirEtBlancMarqueLesCellulesPleines() throws IOException {
        new CubeToHTML(cube).toHTML(chemin("nb.html"), CubeToHTML.NOIRetBLANC, false);
        new CubeToHTMLbw(cube).toHTML(chemin("bw.html"));
        for (String nom : new String[] { "nb.html", "bw.html" }) {
            String html = lire(nom);
            assertEquals(5, compter(html, "class=\"plein\""));
            assertEquals(1, compter(html, "class=\"vide\""));
        }
    }

    @Test
    public void csvEcritUneLigneParModaliteDeLaDimension1() throws IOException {
        new CubeToExcel(cube).toExcel(chemin("c.csv"));
        // The header row starts with an empty cell, and every row ends with a semicolon. The empty
        // Nice-Fev cell appears as nothing between two semicolons.
        assertEquals(Arrays.asList(";Lyon;Nice;Brest;", "Jan;2.0;4.0;6.0;", "Fev;2.0;;6.0;"),
                Files.readAllLines(new File(dossier.getRoot(), "c.csv").toPath()));
    }
}
