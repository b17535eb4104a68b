/*
 * Checks four behaviours of Cube through its public calls: the text printDimension writes to
 * standard output, that evalIHBLocalInverse predicts the local score that a real echangerLignes on
 * a clone gives, that values declared missing drop out of the homogeneity, and that a clone keeps
 * the sum aggregation operator. Each test builds its own small cube by adding dimensions and then
 * values, and two of them call traiterCube before reading results.
 */
package braverio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import braverio.utils.ModsValue;

public class CubeTest {

    @Test
    public void printDimensionAfficheLesLibelles() {
        Cube cube = new Cube("Libelles");
        cube.addDimension(new Dimension(0, "Ville", 3, new String[] { "Lyon", "Nice", "Brest" }));
        // Standard output is swapped for an in-memory stream so the printed text can be compared.
        // The finally block puts it back even if printDimension throws, so later tests still print
        // to the console.
        PrintStream sortie = System.out;
        ByteArrayOutputStream texte = new ByteArrayOutputStream();
        System.setOut(new PrintStream(texte));
        try {
            cube.printDimension(0);
        } finally {
            System.setOut(sortie);
        }
        // The expected string ends with a space after Brest, so each label is followed by one
        // space, the last one included.
        assertEquals("Dimensions 0 : Lyon Nice Brest ", texte.toString());
    }

    @Test
    public void lEchangeSimuleDonneLIndiceDeLEchangeFait() {
        Cube cube = new Cube("Varie");
        cube.addDimension(new Dimension(0, "Dim0", 4, null));
        cube.addDimension(new Dimension(1, "Dim1", 4, null));
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                cube.addValue(new Value(1 + (i * 5 + j * j) % 9, new Integer[] { i, j }));
        cube.traiterCube();
        // lignes éloignées, puis lignes voisines
        int[][] echanges = { { 0, 1, 3 }, { 1, 2, 1 } };
        for (int[] e : echanges) {
            double simule = cube.evalIHBLocalInverse(e[0], e[1], e[2]);
            // The swap is done on a clone so the original cube stays unswapped for the next
            // triple's simulation. The simulated score must then match the real one to 1e-9.
            Cube echange = cube.clone();
            echange.echangerLignes(e[0], e[1], e[2]);
            assertEquals(echange.evalIHBLocal(e[0], e[1]), simule, 1e-9);
        }
    }

    @Test
    public void uneValeurManquanteNeCompteDansAucuneSimilarite() {
        Cube cube = new Cube("Manquante");
        cube.addDimension(new Dimension(0, "Dim0", 2, null));
        cube.addDimension(new Dimension(1, "Dim1", 2, null));
        cube.addValue(new Value(0, new Integer[] { 0, 0 }));
        cube.addValue(new Value(0, new Integer[] { 0, 1 }));
        cube.addValue(new Value(1, new Integer[] { 1, 0 }));
        cube.addValue(new Value(1, new Integer[] { 1, 1 }));
        // Both zero-valued cells of row 0 are declared missing here, before traiterCube runs.
        cube.setValeurManquante(0.0);
        cube.traiterCube();
        // seule la paire de 1 compte, dans les deux sens, sur un IHBmax de 12
        assertEquals(2.0 / 12, cube.getHomogeneite(), 1e-9);
    }

    @Test
    public void leCloneGardeLOperateurDAgregation() {
        Cube cube = new Cube("Somme");
        cube.addDimension(new Dimension(0, "Dim0", 1, null));
        cube.addDimension(new Dimension(1, "Dim1", 1, null));
        cube.addDimension(new Dimension(2, "Dim2", 2, null));
        cube.addValue(new Value(2, new Integer[] { 0, 0, 0 }));
        cube.addValue(new Value(3, new Integer[] { 0, 0, 1 }));
        // Fixing modalities 0 and 0 on the two one-row dimensions leaves the two cells of
        // dimension 2. With the sum operator kept by the clone, the expected result is 2 + 3 = 5.
        cube.setArgegateOperator(Cube.OP_AGREG_SUM);
        ModsValue mods = new ModsValue();
        mods.addMod(0, 0);
        mods.addMod(1, 0);
        assertEquals(5.0, cube.clone().getValue(mods), 0);
    }
}
