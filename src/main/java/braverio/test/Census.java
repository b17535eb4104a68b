/*
 * Loads a census cube from an XML file, prints its homogeneity, then runs the BEA, HTri and Hex
 * reorganisations on it, each printed with its new homogeneity and relative gain and each rendered
 * to HTML. All the work happens in the constructor. It first reads the starting homogeneity into
 * Hinit, so every gain is measured against the same baseline.
 */
package braverio.test;

import java.io.File;

import braverio.Cube;
import braverio.reorganisation.algoHeuristique.BEAOlap;
import braverio.reorganisation.algoHeuristique.HTri;
import braverio.reorganisation.algoHeuristique.Hex;
import braverio.utils.CubeToHTML;
import braverio.utils.GestionTemps;

public class Census {

	private Cube cube               = null;
	/**
	 * Relative to the working directory; the constructor creates it before any HTML file is
	 * written into it.
	 */
	private File repResultats       = new File("Resultats/Census/");
	private int numGeneTemps        = 100;
	private double Hinit            = 0.0d;
	
	private Census(Cube cube){
		
		this.cube = cube;
		// Read once, before any algorithm runs; every gain below divides by this value.
		Hinit = cube.getHomogeneite();
		
		repResultats.mkdirs();
		
		homogeneiteInitiale();
		toHtml();
		
		// BEA
		BEA();
		BEAToHTML();
		
		// HTri
		HTri();
		HTriToHTML();
		
		// HEX
		Hex();
		HexToHTML();
	}
	
	/** Trouve la valeur de l'homogénéité avant la réorganisation */
	private void homogeneiteInitiale(){
		System.out.println("Homogeneite Initiale = "+cube.getHomogeneite()+"\n");
	}
	
	/** Edition des données du cube en HTML */
	private void toHtml(){
		CubeToHTML html = new CubeToHTML(cube);
		html.toHTML(repResultats+"/Census.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/Census-txt.html",CubeToHTML.COULEUR,true);
	}


	/** Appel de l'algorithme de réorganisation BEA */
	private void BEA(){
		
		// BEA() passes 0 to reorganize while BEAToHTML() calls it without an argument, so the two
		// methods do not make the same call.
		BEAOlap bea = new BEAOlap(this.cube.clone());
		bea.reorganize(0);
		
		bea.getNewCube().printCube();
		// Relative gain: with Hinit 0.20 and a reorganised homogeneity of 0.25, gain = (0.25 -
		// 0.20) / 0.20 = 0.25.
		double gain = ((bea.getNewCube().getHomogeneite()-Hinit)/Hinit);
		System.out.println("H-BEA = "+bea.getNewCube().getHomogeneite() + " - Gain : " + gain );
		
	}

	/** Edition des données du cube en HTML après réorganisation */
	private void BEAToHTML(){		
		BEAOlap bea = new BEAOlap(this.cube.clone());
		bea.reorganize();
		
		CubeToHTML html = new CubeToHTML(bea.getNewCube());
		html.toHTML(repResultats+"/CensusBEA.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/CensusBEA-txt.html",CubeToHTML.COULEUR,true);
	}
	
	/** Mesure le temp de réponse moyen de l'algorithme BEA */
	private void tempsBEA(int numGeneTemps){
		
		GestionTemps gt = new GestionTemps();
		
		double moyenne = 0.0;
		// Each iteration times one full BEA() call, its printing included, and adds the elapsed
		// milliseconds; dividing by the run count gives the mean, e.g. 100 runs totalling 250 ms
		// print 2.5 ms.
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
		HTri htri = new HTri(this.cube.clone());
		htri.reorganize();
		double gain = ((htri.getNewCube().getHomogeneite()-Hinit)/Hinit);
		System.out.println("H-TRI = "+htri.getNewCube().getHomogeneite() + " - Gain : " + gain);
	}
	
	private void HTriToHTML(){		
		HTri htri = new HTri(this.cube.clone());
		htri.reorganize();
		
		CubeToHTML html = new CubeToHTML(htri.getNewCube());
		html.toHTML(repResultats+"/CubeHTri.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/CubeHTri-txt.html",CubeToHTML.COULEUR,true);
	}
	
	private void Hex(){
		
		// Hex receives this.cube itself, where the BEA and HTri helpers pass a clone.
		Hex hex = new Hex(this.cube);
		hex.reorganize();
		double gain = ((hex.getNewCube().getHomogeneite()-Hinit)/Hinit);
		System.out.println("H-Ex = "+hex.getNewCube().getHomogeneite() + " - Gain : " + gain);	
	}
	
	private void HexToHTML(){		
		Hex hex = new Hex(this.cube);
		hex.reorganize();
		CubeToHTML html = new CubeToHTML(hex.getNewCube());
		html.toHTML(repResultats+"/CubeHex.html",CubeToHTML.COULEUR,false);
		html.toHTML(repResultats+"/CubeHex-txt.html",CubeToHTML.COULEUR,true);
	}
	
	public static void main(String[] args) {
		
		String  rep     = "/Volumes/HD-USER/Doctorat/Data/OLAP/format2/Census-Initial.xml";
		
		if(System.getProperty("os.name").contains("Windows"))
			rep = "e:\\Doctorat\\Data\\OLAP\\format2\\Census-Initial.xml";

		// The constructor runs the whole analysis, so creating the instance is enough.
		new Census(new Cube(new File(rep)));
		
	}
	
}
