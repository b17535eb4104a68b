/*
 * Loads cubes from XML files under src/test/resources and checks the name, dimensions, labels,
 * values and homogeneity read from them. The second file has no config section yet must still load
 * its values.
 */
package braverio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

import braverio.Cube;

public class ParserXMLTest {

    @Test
    public void chargeLeCubeEtCalculeSonHomogeneite() {
        Cube cube = new Cube(new File("src/test/resources/cube.xml"));
        assertEquals("Petit", cube.getName());
        assertEquals(2, cube.getNbDim());
        assertEquals(3, cube.getSizeDim(0));
        assertEquals("Mois", cube.getDimensions().get(1).getName());
        assertArrayEquals(new String[] { "Lyon", "Nice", "Brest" }, cube.getDimensions().get(0).getModalites());
        assertEquals(5, cube.getValues().size());
        assertEquals(4.0, cube.getValue(new Integer[] { 1, 0 }), 0);
        // An empty cell reads as null rather than 0.
        assertNull(cube.getValue(new Integer[] { 1, 1 }));
        // 8 de similarité de voisinage sur un IHBmax de 22
        assertEquals(8.0 / 22, cube.getHomogeneite(), 1e-9);
    }

    @Test
    public void unFichierSansConfigSeCharge() {
        Cube cube = new Cube(new File("src/test/resources/sansConfig.xml"));
        assertEquals(2, cube.getValues().size());
        assertEquals(3.0, cube.getValue(new Integer[] { 1, 1 }), 0);
    }
}
