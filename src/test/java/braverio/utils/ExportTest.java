package braverio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import braverio.Cube;

public class ExportTest {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    private Cube cube = new Cube(new File("src/test/resources/cube.xml"));

    private String lire(String nom) throws IOException {
        return new String(Files.readAllBytes(new File(dossier.getRoot(), nom).toPath()), "UTF-8");
    }

    private String chemin(String nom) {
        return new File(dossier.getRoot(), nom).getPath();
    }

    private int compter(String texte, String motif) {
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
        assertTrue(lire("t.html").contains("#00ffff;\">Brest-Jan-6</td>"));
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
        assertEquals(Arrays.asList(";Lyon;Nice;Brest;", "Jan;2.0;4.0;6.0;", "Fev;2.0;;6.0;"),
                Files.readAllLines(new File(dossier.getRoot(), "c.csv").toPath()));
    }
}
