package braverio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CubeTest {

    @Test
    public void printDimensionAfficheLesLibelles() {
        Cube cube = new Cube("Libelles");
        cube.addDimension(new Dimension(0, "Ville", 3, new String[] { "Lyon", "Nice", "Brest" }));
        PrintStream sortie = System.out;
        ByteArrayOutputStream texte = new ByteArrayOutputStream();
        System.setOut(new PrintStream(texte));
        try {
            cube.printDimension(0);
        } finally {
            System.setOut(sortie);
        }
        assertEquals("Dimensions 0 : Lyon Nice Brest ", texte.toString());
    }
}
