/*
 * Swing window that runs the genetic algorithm on one cube. The constructor builds a Population
 * from a shared AGConfig and lays out combo boxes, a slider, Start and Stop buttons, and two
 * labels that a 500 ms timer refreshes from the population. Start copies the chosen modes and
 * permutation count into the config and runs Population.generations on a new thread; Stop sets the
 * population's end flag, which the generation loop checks each round. Each click disables its own
 * button and enables the other.
 */
package braverio.reorganisation.algoGenetique;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;

import braverio.Cube;
import braverio.utils.GestionTemps;

public class GUI_AG extends JFrame { 
	public JPanel panel = null;
	private JComboBox cbCrossover = null;
	private JComboBox cbMutation =null;
	private JButton btnStart = null;
	private JButton btnStop = null;
	private T_AG t_AG = null;
	private JSlider sliderPermutations = null;
	private Cube cube; 
	private boolean start = false;
	private Timer timer;
	private Population pop;
	private JLabel labelHPercent = new JLabel();
	private JLabel labelNbGene = new JLabel();
	private AGConfig config = new AGConfig(); 
	private GestionTemps gt = new GestionTemps();
	
	public GUI_AG(Cube cube){
		this.cube = cube;
		// The population keeps a reference to config, so the values Start writes before
		// generations runs are the ones the run uses.
		pop = new Population(config, cube);
		// Each tick shows the best homogeneity, the relative gain from gainHomogeneite, and the
		// generation count with the elapsed time.
		timer = new Timer(500,new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				labelHPercent.setText( pop.getMeilleurCube().getHomogeneite() + " % - Gain = " +  pop.gainHomogeneite()+"%" );
				labelNbGene.setText(""+pop.getNumGeneration()+ " - temps = "+gt.getTimeMs() );
			}});		
		
		panel = new JPanel(new GridLayout(0,2));
		this.panel.add(new JLabel("Croisement : "));
		this.panel.add(getCbCrossOver());
		this.panel.add(new JLabel("Mutation : "));
		this.panel.add(getCbMutation());
		this.panel.add(new JLabel("Pourcentage"));
		this.panel.add(labelHPercent);
		this.panel.add(new JLabel("Nb Generations : "));
		this.panel.add(labelNbGene);
		this.panel.add(new JLabel("Taille Population : "));
		this.panel.add(new JLabel(""));
		this.panel.add(new JLabel("Permutations initiales : "));
		this.panel.add(getSliderPermutations());

		this.panel.add(getBtnStart());
		this.panel.add(getBtnStop());
		
		this.setContentPane(panel);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(400, 400);
		this.setVisible(true);
	}
	
	public JComboBox getCbCrossOver(){
		if(cbCrossover == null ){
			cbCrossover = new	JComboBox( Crossover.getCrossOver() );				
			// The default crossoverMode 1 selects "Crossover_PMX", since the list indexes equal
			// the constants.
			cbCrossover.setSelectedIndex(config.crossoverMode);
		}
		return cbCrossover;
	}

	public JComboBox getCbMutation(){
		if(cbMutation == null ){
			cbMutation = new	JComboBox( Mutation.getMutation() );
			// The default mutationMode 2 selects "EnhancedCitySwap" by the same index rule.
			cbMutation.setSelectedIndex(config.mutationMode);
		}
		return cbMutation;
	}

	public JButton getBtnStart(){
		if(btnStart == null ){
			btnStart = new	JButton("Start");
			btnStart.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if(btnStart.isEnabled()){
						btnStart.setEnabled(false);
						btnStop.setEnabled(true);
						// The list indexes equal the Crossover_* and Mutation_* constants.
						config.crossoverMode = cbCrossover.getSelectedIndex();
						config.mutationMode = cbMutation.getSelectedIndex();
						config.nbInitalPermutation = sliderPermutations.getValue();
						// Clears any earlier Stop so the loop can run again; generations itself
						// rebuilds the population and resets the generation counter.
						pop.setFinGenerations(false);
						new Thread() {
					          // The worker thread starts the time capture and the timer, then
					          // stays inside generations until its loop ends.
					          public void run() {
					            	gt.startCapture();
					    			timer.start();
					            	pop.generations();
					          }
					        }.start();
            System.out.println("Start"); 
        
					}
				}});
		}	
		return btnStart;
	}

	public JButton getBtnStop(){
		if(btnStop == null ){
			btnStop = new	JButton("Stop");
			btnStop.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if(btnStop.isEnabled()){
						btnStop.setEnabled(false);
						btnStart.setEnabled(true);

    					// The worker leaves its loop at the next check of the flag, once the
    					// current generation is done.
    					pop.setFinGenerations(true);

	            System.out.println("Stop");						
						// Stops the elapsed-time capture that the worker thread started.
						gt.stopCapture();
					}
				}
			});
				
		}	
		return btnStop;		
	}	
	
	public JSlider getSliderPermutations(){
		if(sliderPermutations == null){
			// Range 0..250 starting at 25, the same as AGConfig's default nbInitalPermutation,
			// with ticks and labels every 50.
			sliderPermutations =  new JSlider(0,250,25);
			sliderPermutations.setMajorTickSpacing(50);
			sliderPermutations.setMinorTickSpacing(50);
			sliderPermutations.setPaintTicks(true);
			sliderPermutations.setPaintLabels(true);
		}			
		return sliderPermutations;
	}	
	
	public boolean isStarted(){return start;}
	
	public static void main(String[] args) {
		// Opens a chooser on a relative data folder; a cancelled dialog ends main without opening
		// a window.
		JFileChooser jfc = new JFileChooser("../../Data/OLAP/format2");
		if( jfc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION )
			new GUI_AG(new Cube( jfc.getSelectedFile() ) );
	}

	
}
