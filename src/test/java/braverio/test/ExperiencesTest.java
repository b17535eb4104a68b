package braverio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import braverio.Cube;
import braverio.reorganisation.algoHeuristique.BEAOlapTest;
import braverio.reorganisation.algoHeuristique.CarreauxDeDouche;
import braverio.reorganisation.algoHeuristique.Hex;

public class ExperiencesTest {

    private List<String> resultats(String cube) throws IOException {
        return Files.readAllLines(new File("Resultats/" + cube + "/resultats.txt").toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void testsMultiplesEcritLesResultatsDeSesSixCubes() throws IOException {
        // One run covers all six cubes, and each cube's file must then hold exactly six lines.
        TestsMultiples.main(new String[0]);
        for (String cube : new String[] { "MiniCube", "CubeBEA", "Census", "FeteEcole", "CubeTest", "CensusMessaoud" }) {
            List<String> lignes = resultats(cube);
            assertEquals(6, lignes.size());
            assertTrue(lignes.get(1).startsWith("Homogénéité initiale : 0."));
            assertTrue(lignes.get(2).startsWith("BEA : H="));
            assertTrue(lignes.get(3).startsWith("HTri : H="));
            assertTrue(lignes.get(4).startsWith("Hex : H="));
            assertTrue(lignes.get(5).startsWith("Hcdd : H="));
        }
    }

    @Test
    public void templateEcritLesValeursDeHexEtDesCarreaux() throws IOException {
        Cube cube = BEAOlapTest.cubeExemple();
        Cube copie = BEAOlapTest.cubeExemple();
        // Hex and then CarreauxDeDouche run one after the other on the same copie. Template must
        // print these two homogeneities exactly as Double's text, each followed by " - ".
        double hex = new Hex(copie).reorganize().getHomogeneite();
        double hcdd = new CarreauxDeDouche(copie).reorganize().getHomogeneite();

        // The constructor alone writes the files, so the new object is not kept.
        new Template(cube, "Gabarit");
        List<String> lignes = resultats("Gabarit");
        assertTrue(lignes.get(4).startsWith("Hex : H=" + hex + " - "));
        assertTrue(lignes.get(5).startsWith("Hcdd : H=" + hcdd + " - "));
        // Each suffix names an export file expected in the Gabarit folder and also serves as the
        // assertion message.
        for (String suffixe : new String[] { ".html", ".csv", "-BEA.html", "-HTri.csv", "-Hex.html", "-HCdD-txt.html" })
            assertTrue(suffixe, new File("Resultats/Gabarit/Gabarit" + suffixe).isFile());
    }
}
