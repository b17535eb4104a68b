/*
 * Builds a small hand-made 4x4 cube and, in the constructor, prints its homogeneity, renders it to
 * HTML, runs BEA and HTri on it, writes HTML for each result, and times BEA averaged over 100
 * runs. The reorganisers are handed this.cube directly, with no clone.
 */
package braverio.test;

import java.io.File;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;
import braverio.reorganisation.algoHeuristique.BEAOlap;
import braverio.reorganisation.algoHeuristique.HTri;
import braverio.utils.CubeToHTML;
import braverio.utils.GestionTemps;

public class CubeBEA {

	private Cube cube               = null;
	private File repResultats       = new File("Resultats/CubeBEA/");
	private int numGeneTemps        = 100;
	
	private CubeBEA(Cube cube){
		
		this.cube = cube;
		
		repResultats.mkdirs();
		
		homogeneiteInitiale();
		toHtml();
		
		// BEA
		BEA();
		BEAToHTML();
		// Runs after BEAToHTML, so the 100 extra "H-BEA" lines printed by the timed loop come
		// after the HTML output.
		tempsBEA(numGeneTemps);
		
		// HTri
		HTri();
		HTriToHTML();
	}
	
	/** Trouve la valeur de l'homogénéité avant la réorganisation */
	private void homogeneiteInitiale(){
		System.out.println("Homogeneite Initiale = "+cube.getHomogeneite()+"\n");
	}
	
	/** Edition des données du cube en HTML */
	private void toHtml(){
		CubeToHTML html = new CubeToHTML(cube);
		html.toHTML(repResultats+"/Cube.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/Cube-txt.html",CubeToHTML.COULEUR,true);
	}


	/** Appel de l'algorithme de réorganisation BEA */
	private void BEA(){
		
		BEAOlap bea = new BEAOlap(this.cube);
		bea.reorganize();
		
		System.out.println("H-BEA = "+bea.getNewCube().getHomogeneite());
	
	}

	/** Edition des données du cube en HTML après réorganisation */
	private void BEAToHTML(){		
		BEAOlap bea = new BEAOlap(this.cube);
		bea.reorganize();
		
		CubeToHTML html = new CubeToHTML(bea.getNewCube());
		html.toHTML(repResultats+"/CubeBEA.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/CubeBEA-txt.html",CubeToHTML.COULEUR,true);
	}
	
	/** Mesure le temp de réponse moyen de l'algorithme BEA */
	private void tempsBEA(int numGeneTemps){
		
		GestionTemps gt = new GestionTemps();
		
		double moyenne = 0.0;
		// Mean time: the elapsed milliseconds of each BEA() call, printing included, are summed
		// and then divided by numGeneTemps.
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
		
		/******* BEA EXEMPLE ****/
		
		Cube cube = new Cube("BEA");
		
		// Two dimensions of four members each, so valid coordinates run from 0 to 3 on both axes.
		cube.addDimension(new Dimension(0, "Dim0", 4, null));
		cube.addDimension(new Dimension(1, "Dim1", 4, null));
		
		// Each Value pairs a measure with its coordinates {Dim0 index, Dim1 index}. Only 12 of the
		// 16 cells are filled (row 0 has 2, row 1 has 3, row 2 has 4, row 3 has 3), so cells such
		// as {0,1} and {0,3} get no value.
		cube.addValue(new Value(45, new Integer[]{0,0}));
		cube.addValue(new Value(45, new Integer[]{0,2}));
		cube.addValue(new Value(80, new Integer[]{1,1}));
		cube.addValue(new Value(5, new Integer[]{1,2}));
		cube.addValue(new Value(75, new Integer[]{1,3}));
		cube.addValue(new Value(45, new Integer[]{2,0}));
		cube.addValue(new Value(5, new Integer[]{2,1}));
		cube.addValue(new Value(53, new Integer[]{2,2}));
		cube.addValue(new Value(3, new Integer[]{2,3}));
		cube.addValue(new Value(75, new Integer[]{3,1}));
		cube.addValue(new Value(3, new Integer[]{3,2}));
		cube.addValue(new Value(78, new Integer[]{3,3}));
		
		// Called after every value is added and before the constructor reads the homogeneity.
		cube.traiterCube();
		
		// The constructor performs the whole run, so creating the instance is enough.
		new CubeBEA(cube);
		
	}

}
