/*
 * Fills a Cube from an XML file. The constructor loads the file into a JDOM tree, then reads the
 * cube's name, its dimensions with their modality labels, its values with their modality indices,
 * and an optional missing-value setting. loadXML must run before parsingFile, because parsing
 * reads the root element that loading stores.
 */
package braverio.utils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import braverio.Cube;
import braverio.Dimension;
import braverio.Value;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ParserXML
{
	private File fileInput;
	private Cube cube;
        
	protected String[] modalitesDim1;
        protected String[] modalitesDim2;
        protected String[] modalitesDim3;
        
	private Document document; 
	private Element racine;
	

	/*
	 * Charge le fichier XML.
	 * Parse le fichier avec JDOM(document, racine)
	 * Charge le cube avec les valeurs du fichiers
	 */
	public ParserXML(File fileInput, Cube cube)
	{
		
		this.fileInput = fileInput;
		this.cube = cube;
		
		this.loadXML(this.fileInput);
		
		this.parsingFile();
	}
	
	  public void loadXML(File fichier)
	  {
		  SAXBuilder sxb = new SAXBuilder();
		  // External entities are turned off, and every entity lookup gets empty input, so nothing
		  // is fetched from a systemId.
		  sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  sxb.setEntityResolver(new EntityResolver() {
			  public InputSource resolveEntity(String publicId, String systemId) {
				  return new InputSource(new StringReader(""));
			  }
		  });
		  try
		  {
	         // A file that cannot be read or parsed stops the loading with its own cause.
	         document = sxb.build(fichier);
	         racine = document.getRootElement();
	      }
		  catch(Exception e){throw new IllegalArgumentException("Lecture impossible : " + fichier, e);}
	  }

	public void parsingFile()
	{
		this.cube.setName(this.racine.getAttributeValue("name"));
		
		Element dimensions = this.racine.getChild("Dimensions");
		
		// Each Dimension's text is split on semicolons into its labels: "a;b;c" gives three, and
		// split drops trailing empties, so "a;b;" gives two. A missing or non-numeric id throws
		// and stops parsing.
		for(int i=0; i < dimensions.getChildren("Dimension").size() ; i++) {
			Element dimension = (Element)dimensions.getChildren("Dimension").get(i);
			String value = dimension.getValue();
			String[] values = value.split(";");
			this.cube.addDimension(new Dimension(
					new Integer(dimension.getAttributeValue("id")), dimension.getAttributeValue("name"), values.length, values));
		}
		
		
		Element values = this.racine.getChild("Values");
		
		for(int i=0; i < values.getChildren("Value").size() ; i++) {
			Element value = (Element)values.getChildren("Value").get(i);

			ArrayList<Integer> modalities = new ArrayList<Integer>();
			// Each nested Dimension element holds one integer index, collected in document order.
			for(int j=0; j < value.getChildren("Dimension").size() ; j++) {
				Element modaliti = (Element)value.getChildren("Dimension").get(j);
				
				modalities.add(new Integer(modaliti.getValue()));
			}
			
				// The val attribute must parse as a double, or a NumberFormatException ends the
				// parse.
				this.cube.addValue(new Value(new Double(value.getAttributeValue("val")).doubleValue(), modalities));
		}
		
		try
		{
			Element config = this.racine.getChild("Config");
			Element valManquante  = config.getChild("ValeurManquante");
			Double dval = new Double(valManquante.getValue());
			this.cube.setValeurManquante(dval);
		}
		catch(NumberFormatException nfe)
		{
			// A ValeurManquante text that is not a number sets the missing value to null.
			this.cube.setValeurManquante(null);
		}
		catch(NullPointerException ex)
		{
			// Reached when Config or ValeurManquante is absent; the cube's missing value is then
			// left unchanged.
			System.out.println("Valeur non prise en compte");
		}
		
		
	}
	

	
	public static void main(String[] args) 
	{
		System.out.println(" 3");
	}
}
