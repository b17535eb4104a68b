/*
 * Thread subclass whose run method is empty, so a started instance ends at once.
 */
package braverio.reorganisation.algoGenetique;


public class T_AG extends Thread{
	public void run(){
	}
}
