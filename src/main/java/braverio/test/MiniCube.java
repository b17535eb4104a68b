/*
 * Loads a small cube from an XML file, prints its homogeneity and writes it as HTML. It then runs
 * BEA once, renders the BEA result to HTML, and reports BEA's mean run time over 100 runs. The
 * HTri helpers mirror the BEA ones and give the reorganiser the same cube.
 */
package braverio.test;

import java.io.File;

import braverio.Cube;
import braverio.reorganisation.algoHeuristique.BEAOlap;
import braverio.reorganisation.algoHeuristique.HTri;
import braverio.utils.CubeToHTML;
import braverio.utils.GestionTemps;

public class MiniCube {

	private Cube cube               = null;
	private File repResultats       = new File("Resultats/MiniCube/");
	private int numGeneTemps        = 100;
	
	private MiniCube(Cube cube){
		
		this.cube = cube;
		
		repResultats.mkdirs();
		
		homogeneiteInitiale();
		toHtml();
		
		// BEA
		BEA();
		BEAToHTML();
		// Each of the 100 timed runs prints the whole reorganised cube, so the measured time
		// includes that output.
		tempsBEA(numGeneTemps);
	}
	
	/** Trouve la valeur de l'homogénéité avant la réorganisation */
	private void homogeneiteInitiale(){
		System.out.println("Homogeneite Initiale = "+cube.getHomogeneite()+"\n");
	}
	
	/** Edition des données du cube en HTML */
	private void toHtml(){
		CubeToHTML html = new CubeToHTML(cube);
		html.toHTML(repResultats+"/miniCube.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/miniCube-txt.html",CubeToHTML.COULEUR,true);
	}


	/** Appel de l'algorithme de réorganisation BEA */
	private void BEA(){
		
		// The reorganiser receives this.cube itself, not a clone.
		BEAOlap bea = new BEAOlap(this.cube);
		bea.reorganize();
		
		bea.getNewCube().printCube();
		
		System.out.println("H-BEA = "+bea.getNewCube().getHomogeneite());
	
	}

	/** Edition des données du cube en HTML après réorganisation */
	private void BEAToHTML(){		
		BEAOlap bea = new BEAOlap(this.cube);
		bea.reorganize();
		
		CubeToHTML html = new CubeToHTML(bea.getNewCube());
		html.toHTML(repResultats+"/miniCubeBEA.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/miniCubeBEA-txt.html",CubeToHTML.COULEUR,true);
	}
	
	/** Mesure le temp de réponse moyen de l'algorithme BEA */
	private void tempsBEA(int numGeneTemps){
		
		GestionTemps gt = new GestionTemps();
		
		double moyenne = 0.0;
		for(int i=0 ; i<numGeneTemps ; i++){
			
			gt.startCapture();
			BEA();
			gt.stopCapture();
			
			moyenne += gt.getTimeMs();	
		}
		moyenne /= numGeneTemps;
		
		System.out.println(moyenne + " ms");
	}
	
	public void HTri(){
		HTri htri = new HTri(this.cube);
		htri.reorganize();
		System.out.println("H-TRI = "+htri.getNewCube().getHomogeneite());
	}
	
	private void HTriToHTML(){		
		HTri htri = new HTri(this.cube);
		htri.reorganize();
		
		CubeToHTML html = new CubeToHTML(htri.getNewCube());
		html.toHTML(repResultats+"/CubeHTri.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/CubeHTri-txt.html",CubeToHTML.COULEUR,true);
	}
	
	public static void main(String[] args) {
		
		String  rep     = "/Volumes/HD-USER/Doctorat/Data/OLAP/format2/donneesMiniCube.xml";
		
		// On Windows the file is read from a drive path with backslash separators.
		if(System.getProperty("os.name").contains("Windows"))
			rep = "e:\\Doctorat\\Data\\OLAP\\format2\\donneesMiniCube.xml";

		// The constructor does all the work, so creating the instance is enough.
		new MiniCube(new Cube(new File(rep)));
		
	}

}
