/*
 * Runs four reordering heuristics (BEAOlap, HTri, Hex, CarreauxDeDouche) on one cube and records
 * how much each one raises its homogeneity. The constructor does all the work. It creates the
 * results folder and exports the original cube. It then calls each heuristic method in turn,
 * timing each call with one GestionTemps and appending a line to resultats.txt with the new
 * homogeneity H, the relative gain G and the time T. Each heuristic method reorganizes a cube,
 * prints its gain, writes two HTML views and a CSV of the result, and returns the new homogeneity.
 * The fields hold the cube, the output folder and the starting homogeneity that all these steps
 * share.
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
import braverio.utils.CubeToExcel;
import braverio.utils.CubeToHTML;
import braverio.utils.GestionTemps;

/**
 * Template de test.
 * A partir d'un ficheir contenant les donnees, retrouve trois cubes :
 *  - Le cube sous forme HTML
 *  - Le cube ordonnone par H-BEA
 *  - Le cube ordonne par H_tri
 */
public class Template {

    /**
     * Input cube; BEA and HTri hand a clone of it to their heuristic, while Hex and
     * CarreauxDeDouche receive this object directly.
     */
    private Cube cube = null;
    /**
     * Output folder; the constructor appends the run name, so a run named CensusMessaoud writes
     * under Resultats/CensusMessaoud.
     */
    private String repResultats = "Resultats/";
    private String repBase="";
    /**
     * Homogeneity of the input cube, read once in the constructor and used as the denominator of
     * every gain; with a value of 0 the double division yields NaN or Infinity instead of
     * throwing.
     */
    private double Hinit = 0;

    public Template(Cube cube, String rep) {
        FileWriter f = null;
        GestionTemps gt = new GestionTemps();
        try {
            this.cube= cube;
            Hinit = cube.getHomogeneite();
            repBase=rep;
            repResultats += repBase;

            // mkdirs also creates missing parent folders; its boolean result is not checked, so a
            // failure surfaces later as an IOException from the FileWriter.
            new File(repResultats).mkdirs();

            //Supprimmer fichier resultat si existant
            File fichier = new File(repResultats+"/resultats.txt");
            // The file is opened below in append mode, so removing an earlier copy is what makes
            // each run start from an empty results file.
            if(fichier.exists())
                fichier.delete();

            f = new FileWriter(repResultats+"/resultats.txt",true);
            BufferedWriter bf = new  BufferedWriter(f);
            // Lines end with CRLF whatever the platform.
            String slashN = "\r\n";
            bf.write("Cube "+cube.getName()+slashN);
            
            System.out.println("\nCube "+cube.getName());
            double H = homogeneiteInitiale();
            bf.write("Homogénéité initiale : "+H+slashN);

                        
            // Exports the untouched cube before any heuristic runs, so the base HTML and CSV show
            // the original order.
            this.toHtml();
            
            // The measured span covers the whole heuristic method, including its HTML and CSV
            // writes, not only the reorganization.
            gt.startCapture();
            H = this.BEA();
            gt.stopCapture();
            // G is the relative gain: with Hinit 2.0 and H 2.5, G = (2.5 - 2.0) / 2.0 = 0.25; a
            // negative G means the reordering lowered homogeneity.
            bf.write("BEA : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            
            gt.startCapture();
            H = this.HTri();
            gt.stopCapture();
            bf.write("HTri : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            
            gt.startCapture();
            H = this.Hex();
            gt.stopCapture();
            bf.write("Hex : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);
            
            gt.startCapture();
            H = this.HCdD();
            gt.stopCapture();
            bf.write("Hcdd : H="+H+" - G="+((H-Hinit)/Hinit)+" - T="+gt.getTimeMs()+slashN);

            // Closing the BufferedWriter flushes the lines and closes the FileWriter under it;
            // when an IOException skips this line, the finally block closes the FileWriter alone.
            bf.close();
        } catch (IOException ex) {
            // Failures are logged, not rethrown, so the constructor completes normally whatever
            // happened to the output.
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
        // The base name repeats the run name, e.g. Resultats/FeteEcole/FeteEcole.html and
        // Resultats/FeteEcole/FeteEcole.csv.
        html.toHTML(repResultats+"/"+repBase+".html", CubeToHTML.COULEUR, false);

        CubeToExcel xls = new CubeToExcel(cube);
        xls.toExcel(repResultats+"/"+repBase+".csv");
    }

    /**
     * Generate the HTML view associated with the BEA reordered cube.
     */
    private double BEA() {
    
        // The heuristic is given cube.clone() rather than the shared input object.
        BEAOlap bea = new BEAOlap(this.cube.clone());
        bea.reorganize();
        double gain = (bea.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-BEA = "+bea.getNewCube().getHomogeneite()+" - Gain : "+gain);

        CubeToHTML html = new CubeToHTML(bea.getNewCube());
        // Writes the reordered cube twice in the same colour mode: with the flag false to
        // -BEA.html and with it true to -BEA-txt.html.
        html.toHTML(repResultats+"/"+repBase+"-BEA.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-BEA-txt.html",CubeToHTML.COULEUR,true);

        CubeToExcel xls = new CubeToExcel(bea.getNewCube());
        xls.toExcel(repResultats+"/"+repBase+"-BEA.csv");
            
        // The value returned here is what the constructor logs as H for BEA.
        return bea.getNewCube().getHomogeneite();
    }

    /**
     * Averages the time of numGeneTemps full BEA runs, each of which rewrites the BEA files; times
     * of 10, 12 and 14 ms with a count of 3 print 12.0 ms, and a count of 0 prints NaN from 0.0/0.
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
     * Generate the HTML view associated with the HTri reordered cube.
     */
    public double HTri() {
        // Same steps as BEA with the HTri heuristic, also on a clone; it is the only heuristic
        // method declared public.
        HTri htri = new HTri(this.cube.clone());
        htri.reorganize();
        double gain = (htri.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-TRI = "+htri.getNewCube().getHomogeneite()+" - Gain : "+gain);

        CubeToHTML html = new CubeToHTML(htri.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-HTri.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-HTri-txt.html",CubeToHTML.COULEUR,true);

        CubeToExcel xls = new CubeToExcel(htri.getNewCube());
        xls.toExcel(repResultats+"/"+repBase+"-HTri.csv");

        return htri.getNewCube().getHomogeneite();
    }


    private double Hex() {

        // Unlike BEA and HTri, no clone() is made, so the heuristic receives the same object
        // stored in this.cube.
        Hex hex = new Hex(this.cube);
        hex.reorganize();
        double gain = (hex.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-Ex = "+hex.getNewCube().getHomogeneite()+" - Gain : "+gain);

        CubeToHTML html = new CubeToHTML(hex.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-Hex.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-Hex-txt.html",CubeToHTML.COULEUR,true);
        
        CubeToExcel xls = new CubeToExcel(hex.getNewCube());
        xls.toExcel(repResultats+"/"+repBase+"-Hex.csv");

        return hex.getNewCube().getHomogeneite();
    }


    private double HCdD() {

        // Also given this.cube itself rather than a clone; this heuristic runs last in the
        // constructor.
        CarreauxDeDouche cdd = new CarreauxDeDouche(this.cube);
        cdd.reorganize();
        double gain = (cdd.getNewCube().getHomogeneite() - Hinit) / Hinit;
        System.out.println("H-CdD = "+cdd.getNewCube().getHomogeneite()+" - Gain : "+gain);

        CubeToHTML html = new CubeToHTML(cdd.getNewCube());
        html.toHTML(repResultats+"/"+repBase+"-HCdD.html",CubeToHTML.COULEUR,false);
        html.toHTML(repResultats+"/"+repBase+"-HCdD-txt.html",CubeToHTML.COULEUR,true);

        CubeToExcel xls = new CubeToExcel(cdd.getNewCube());
        xls.toExcel(repResultats+"/"+repBase+"-HCdD.csv");

        return cdd.getNewCube().getHomogeneite();
    }


    private void j3D() {
    }

    /**
     * Main method to execute the program.
     * @param args
     */
    public static void main(String[] args) {

        // The path is relative to the working directory, so the program must be started one level
        // below the folder that holds Data.
        String repBase = "../Data/OLAP/";

        String repMiniCube = repBase+"format2/donneesMiniCube.xml";
        // On Windows the same path is rebuilt with backslash separators; os.name values on that
        // platform contain the word Windows.
        if(System.getProperty("os.name").contains("Windows"))
            repMiniCube = repBase+"format2\\donneesMiniCube.xml";


        // Hand-built 4x4 cube with 12 of its 16 cells filled; cells such as {0,1} and {1,0} get no
        // Value. traiterCube is called after the last value is added.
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

        String repCensus = repBase+"format2/Census-Initial.xml";
        if(System.getProperty("os.name").contains("Windows"))
            repCensus = repBase+"format2\\Census-Initial.xml";

        String repFeteEcole = repBase+"format2/FeteEcole.xml";
        if(System.getProperty("os.name").contains("Windows"))
            repFeteEcole = repBase+"format2\\FeteEcole.xml";

        String repCubeTest = repBase+"format2/donneesMiniTest.xml";
        if(System.getProperty("os.name").contains("Windows"))
            repCubeTest = repBase+"format2\\donneesMiniTest.xml";

        String repCensusM = repBase+"format2/Census-Income.xml";
        if(System.getProperty("os.name").contains("Windows"))
            repCensusM = repBase+"format2\\Census-Income.xml";
        // Builds the cube straight from the Census-Income file and runs every heuristic on it,
        // writing under Resultats/CensusMessaoud.
        new Template(new Cube(new File(repCensusM)), "CensusMessaoud");

        //Cas particuliers (taille differente, etc.)
        String repCubeJouetA0 = repBase+"format2/donnesTheoriques1Avec0.xml";

        String repCubeJouetS0 = repBase+"format2/donnesTheoriques1Sans0.xml";

        String repMammo = repBase+"mammoModif.xml";
    }

}
