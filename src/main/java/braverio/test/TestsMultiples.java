/*
 * Runs the same four heuristics as Template over several cubes, with one results folder per cube,
 * but keeps timing separate from export. The constructor times each heuristic method, which only
 * reorganizes, prints and returns the new homogeneity. It writes that method's H, G and T line to
 * resultats.txt, then calls a matching ToHTML method that builds a fresh heuristic object,
 * reorganizes again and writes two HTML views. Only the original cube's HTML is written beside
 * them, and no CSV is produced. main locates the data folder and feeds six cubes through the
 * constructor one after another.
 */
package braverio.test;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;
import braverio.reorganisation.algoHeuristique.BEAOlap;
import braverio.reorganisation.algoHeuristique.CarreauxDeDouche;
import braverio.reorganisation.algoHeuristique.HTri;
import braverio.reorganisation.algoHeuristique.Hex;
import braverio.utils.CubeToHTML;
import braverio.utils.GestionTemps;

public class TestsMultiples {

    private Cube cube = null;
    private String repResultats = "Resultats/";
    /**
     * Not read by tempsBEA, whose parameter of the same name shadows it.
     */
    private int numGeneTemps=100;
    private String repBase="";
    /**
     * Starting homogeneity used as the denominator of every G; a value of 0 gives NaN or Infinity.
     */
    private double Hinit = 0;

    private TestsMultiples(Cube cube, String rep) {
        FileWriter f = null;
        GestionTemps gt = new GestionTemps();
        try {
            this.cube= cube;
            Hinit = cube.getHomogeneite();
            repBase=rep;
            repResultats += repBase;

            new File(repResultats).mkdirs();

            //Supprimmer le fichier existant
            File fichier = new File(repResultats+"/resultats.txt");
            // The old file is deleted first because the writer below appends.
            if(fichier.exists())
                fichier.delete();

            f = new FileWriter(repResultats+"/resultats.txt",true);
            BufferedWriter bf = new  BufferedWriter(f);
            String slashN = "\r\n";
            bf.write("Cube "+cube.getName()+slashN);
            
            System.out.println("\nCube "+cube.getName());
            double H = homogeneiteInitiale();
            bf.write("Homogénéité initiale : "+H+slashN);

                        
            this.toHtml();
            
            // T covers only the reorganization and printing, since the HTML views are written
            // afterwards by BEAToHTML, outside the timed span.
            gt.startCapture();
            H = this.BEA();
            gt.stopCapture();
            bf.write("BEA : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            // Reorganizes a second, separate clone for export, so the files come from a new run
            // rather than from the one just timed.
            this.BEAToHTML();

            gt.startCapture();
            H = this.HTri();
            gt.stopCapture();
            bf.write("HTri : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            this.HTriToHTML();

            gt.startCapture();
            H = this.Hex();
            gt.stopCapture();
            bf.write("Hex : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            this.HexToHTML();

            gt.startCapture();
            H = this.HCdD();
            gt.stopCapture();
            bf.write("Hcdd : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            this.HCdDToHTML();
            // Closing the buffered writer also closes f; if an IOException skipped this line, the
            // finally block closes f.
            bf.close();
        } catch (IOException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (f != null)
                    f.close();
            } catch (IOException ex) {
                Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Compute the initial homogeneity
     */
    private double homogeneiteInitiale() {
        System.out.println("Homogeneite Initiale = "+cube.getHomogeneite()+"\n");
        return cube.getHomogeneite();
    }

    /**
     * Generate the HTML view associated with the initial cube.
     */
    private void toHtml() {
        CubeToHTML html = new CubeToHTML(cube);
        html.toHTML(repResultats+"/"+repBase+".html",CubeToHTML.COULEUR,false);
    }

    /**
     * Reorder a copy of the cube with BEA and return its homogeneity.
     */
    private double BEA() {
            
        BEAOlap bea = new BEAOlap(this.cube.clone());
        // Calls the reorganize overload that takes an int, passing 0, while BEAToHTML uses the
        // no-argument form, so the timed and exported BEA runs go through different calls.
        bea.reorganize(0);
        double gain = (bea.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-BEA = "+bea.getNewCube().getHomogeneite()+" - Gain : "+gain);
            
        return bea.getNewCube().getHomogeneite();
    }

    private void BEAToHTML() {

        BEAOlap bea = new BEAOlap(this.cube.clone());
        bea.reorganize();

        CubeToHTML html = new CubeToHTML(bea.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-BEA.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-BEA-txt.html",CubeToHTML.COULEUR,true);
    }

    /**
     * Averages the time of numGeneTemps BEA runs; BEA writes no files here, so the mean covers
     * reorganization and printing only. A count of 0 prints NaN.
     */
    private void tempsBEA(int numGeneTemps) {
        GestionTemps gt = new GestionTemps();
        double moyenne = 0.0;
        for (int i=0; i<numGeneTemps; i++) {
            gt.startCapture();
            this.BEA();
            gt.stopCapture();
            moyenne+=gt.getTimeMs();
        }
        moyenne/=numGeneTemps;
        System.out.println(moyenne+" ms");
    }

    /**
     * Reorder a copy of the cube with HTri and return its homogeneity.
     */
    public double HTri() {
        HTri htri = new HTri(this.cube.clone());
        htri.reorganize();
        double gain = (htri.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-TRI = "+htri.getNewCube().getHomogeneite()+" - Gain : "+gain);

        return htri.getNewCube().getHomogeneite();
    }

    private void HTriToHTML() {
        HTri htri = new HTri(this.cube.clone());
        htri.reorganize();

        CubeToHTML html = new CubeToHTML(htri.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-HTri.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-HTri-txt.html",CubeToHTML.COULEUR,true);
    }

    private double Hex() {
        // Hex receives this.cube itself, not a clone, both here and in HexToHTML, so the export
        // runs on the same object the timed run used.
        Hex hex = new Hex(this.cube);
        hex.reorganize();
        double gain = (hex.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-Ex = "+hex.getNewCube().getHomogeneite()+" - Gain : "+gain);

        return hex.getNewCube().getHomogeneite();
    }

    private void HexToHTML() {
        Hex hex = new Hex(this.cube);
        hex.reorganize();

        CubeToHTML html = new CubeToHTML(hex.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-HEx.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-Hex-txt.html",CubeToHTML.COULEUR,true);
    }


    private double HCdD() {

        // Like Hex, given the shared cube rather than a clone.
        CarreauxDeDouche cdd = new CarreauxDeDouche(this.cube);
        cdd.reorganize();
        double gain = (cdd.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-CdD = "+cdd.getNewCube().getHomogeneite()+" - Gain : "+gain);

        return cdd.getNewCube().getHomogeneite();
    }

    private void HCdDToHTML() {
        CarreauxDeDouche cdd = new CarreauxDeDouche(this.cube);
        cdd.reorganize();

        CubeToHTML html = new CubeToHTML(cdd.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-HCdD.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-HCdD-txt.html",CubeToHTML.COULEUR,true);
    }

    private void j3D() {
    }

    /*
     * Main method to execute the program.
     * @param args
     */
    public static void main(String[] args) {
        // Data/OLAP is tried relative to the working directory first, with the parent folder as
        // fallback, so the program runs either from a directory containing Data or from one level
        // below it.
        String repBase = "Data/OLAP/";
        if(!new File(repBase).isDirectory())
            repBase = "../Data/OLAP/";
        
        String repMiniCube = repBase+"format2/donneesMiniCube.xml";
        // Each construction runs the full set of heuristics and writes to Resultats/ plus the
        // given name; the runs happen in sequence, so a slow cube delays every later one.
        new TestsMultiples(new Cube(new File(repMiniCube)), "MiniCube");
        
        // Hand-built 4x4 cube with 12 of its 16 cells set, coordinates 0 to 3 on each dimension;
        // traiterCube runs once after the last value.
        Cube cube = new Cube("BEA");
        cube.addDimension(new Dimension(0,"Dim0",4,null));
        cube.addDimension(new Dimension(1,"Dim1",4,null));
        cube.addValue(new Value(45,new Integer[]{0,0}));
        cube.addValue(new Value(45,new Integer[]{0,2}));
        cube.addValue(new Value(80,new Integer[]{1,1}));
        cube.addValue(new Value(5,new Integer[]{1,2}));
        cube.addValue(new Value(75,new Integer[]{1,3}));
        cube.addValue(new Value(45,new Integer[]{2,0}));
        cube.addValue(new Value(5,new Integer[]{2,1}));
        cube.addValue(new Value(53,new Integer[]{2,2}));
        cube.addValue(new Value(3,new Integer[]{2,3}));
        cube.addValue(new Value(75,new Integer[]{3,1}));
        cube.addValue(new Value(3,new Integer[]{3,2}));
        cube.addValue(new Value(78,new Integer[]{3,3}));
        cube.traiterCube();
        new TestsMultiples(cube, "CubeBEA");

        String repCensus = repBase+"format2/Census-Initial.xml";
        new TestsMultiples(new Cube(new File(repCensus)), "Census");

        String repFeteEcole = repBase+"format2/FeteEcole.xml";
        new TestsMultiples(new Cube(new File(repFeteEcole)), "FeteEcole");

        String repCubeTest = repBase+"format2/donneesMiniTest.xml";
        new TestsMultiples(new Cube(new File(repCubeTest)), "CubeTest");

        String repCensusM = repBase+"format2/Census-Income.xml";
        // The last run uses the same Census-Income data and the same folder name as Template, so
        // it writes to Resultats/CensusMessaoud.
        new TestsMultiples(new Cube(new File(repCensusM)), "CensusMessaoud");
    }

}
