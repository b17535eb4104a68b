/*
 * Measures elapsed wall-clock time in milliseconds between a start call and a stop call, using two
 * Date fields. startCapture resets both ends, stopCapture moves only the end, and getTimeMs
 * rereads the last span. A static main prints fixed quotients.
 */
package braverio.utils;

import java.util.Date;

public class GestionTemps {

	private Date date1;
	private Date date2;

	public GestionTemps() {
		this.date1 = new Date();
		this.date2 = new Date();
	}

	public void startCapture() {
		this.date1 = new Date();
		this.date2 = new Date();
	}
	
	/**
	 * Only the end point moves, so repeated stops measure from the same start: stops at 200 ms and
	 * 500 ms after the start return 200, then 500.
	 */
	public long stopCapture() {
		this.date2 = new Date();
		
		return date2.getTime() - date1.getTime();
	}
	
	/**
	 * Does not move either date; right after construction or startCapture both dates were set
	 * together, so this gives about 0.
	 */
	public long getTimeMs() {
		return date2.getTime() - date1.getTime();
	}
	
/*
 * Affiche des statistiques calculees a la main.
 */
	public static void main(String[] args) {
		double valueA = 0;
		double valueB = 0;
		double valueE = 0;
		double valueF = 0;
		double valueK = 0;
		double valueS = 0;
		System.out.println(0.18/0.55);
		System.out.println(0.13/0.55);
		System.out.println(0.43/0.55);
		System.out.println(0.16/0.55);

		valueA = 0.9/0.55; 
		System.out.println("A : "  + valueA); 
		System.out.println();
		System.out.println(0.30/0.55);
		System.out.println(0.43/0.55);
	
		valueB = 0.73/0.55; 
		System.out.println("B : "  + valueB); 
		System.out.println();
		valueE = 0.16/0.55; 
		System.out.println("E : "  + valueE); 
		System.out.println();
		System.out.println(0.50/0.55);
		System.out.println(0.18/0.55);
		valueF = 0.68/0.55; 
		System.out.println("F : "  + valueF); 
		System.out.println();
		System.out.println(0.13/0.55);
		System.out.println(0.50/0.55);
	
		valueK = 0.63/0.55; 
		System.out.println("K : "  + valueK); 
		System.out.println();
		
		valueS = 0.30/0.55; 
		System.out.println("S : "  + valueS); 
	
		
		// Prints the sum of the six labelled quotients only; the unlabelled lines are not added.
		System.out.println(valueA+valueB+valueE+valueF+valueK+valueS);
	}

}
