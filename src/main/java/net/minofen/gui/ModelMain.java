package net.minofen.gui;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JApplet;

/**
 *  interface class for displaying and managing the model UI as an applet or
 *  an application.
 *
 */

public abstract class ModelMain extends JApplet {
	
	/**
	 * User Interface of this applet
	 */	
	protected static Component modelUI;
	/**
	 * parameters of this applet
	 */
	protected static Properties parameter;
	/**
	 * flag indicates this program runs as an applet
	 */
	protected static boolean bApplet = true;

	/**
	 * Interface Method.<br/>
	 * When this program runs as an applet, reads parameter keys and parameters;
	 * otherwise fills in missing parameter keys.<br/>
	 * Create a UI Component instance of the model and set parameters.<br/>
	 * Add the model UI Component in applets content pane.
	 */
	public void init() {
		// As an applet, values come from getParameter. As an application, args have already filled
		// the parameters, so only missing keys are added.
		if (isApplet()) {
			readParameters();
		} else {
			checkParameters();
		}

		// createModel must run before setParameters so the subclass can push parameter values into
		// the new UI.
		modelUI = createModel();
		setParameters();
		
		getContentPane().add(modelUI);
	}
	/**
	 * Abstract Method.<br/>
	 * Instantiate a UI Component to display model UI.<br/>
	 * Component is a UI Component such as <code>JPanel</code>, <code>JScrollPane</code>
	 *
	 * @return the UI Component of the model
	 * @see javax.swing.JPanel
	 */
	protected abstract Component createModel();

	protected void setParameterKeys() {
		String[] key = getKeys();
		// This replaces any earlier parameters. Every key from getKeys starts with an empty value.
		parameter = new Properties();
		for (int i = 0; i < key.length; i++) {
			parameter.setProperty(key[i], "");
		}
	}
	
	/**
	 * Abstract Method
	 *
	 * @return string array of the parameter keys
	 * @see #init
	 */
	protected abstract String[] getKeys();
	
	/**
	 * Read applet parameters and store into the properties
	 */
	protected void readParameters() {
		//set parameter keys to parameter List and clear parameter values
		setParameterKeys();
		//Get the HTML parameter as Enumeration
		Enumeration keys = parameter.propertyNames();
		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// Only keys named by getKeys are looked up. An absent HTML parameter leaves its value
			// empty.
			String value = getParameter(key);
			if (value != null) {
				parameter.setProperty(key, value);
			}
		}
	}
	
	/**
	 * Interface Method.<br/>
	 * Abstract Method for registration values to the Component such as UI Component
	 */
	protected abstract void setParameters();

	/**
	 * Main interface for application
	 * @see #init
	 */
	protected static void application(JApplet applet, String[] args) {
		// This must be cleared before init, so that isApplet reports false and args are not
		// overwritten by getParameter.
		bApplet = false;
		//set parameter keys to parameter List and parameter values from the input chain
		readParameters(args);
		
		applet.init();
		showFrame(applet);
	}
	/**
	 * In case this program runs as an application,
	 * This method set model parameters from the arguments.<br/>
	 * Specify as <code>Key=value</code><br/>
	 * or <code>Key:value</code><br/>
	 * or <code>Key</code><br/>
	 *
	 * @param args string array as an argument of the message chain
	 * @see #init
	 */
	protected static void readParameters(String[] args) {
		parameter = new Properties();
		// Separators are tried in order, so "=" wins. For example, "a=b:c" gives key "a" and value
		// "b:c", and "x:1" gives key "x" and value "1".
		String kvSep[] = new String[] {"=", ":"};
		for (int i = 0; i < args.length; i++) {
			int iSep = 0;
			//check separator in the message chain
			for (int j = 0; j < kvSep.length; j++) {
				if (iSep > 0) {
					break;
				}
				iSep = args[i].indexOf(kvSep[j]);
			}
			
			// A separator at index 0 counts as absent, so "=v" becomes a key with an empty value.
			if (iSep > 0) {
				//Set value for the specified parameter name
				parameter.setProperty(args[i].substring(0, iSep), args[i].substring(iSep+1));
			} else {
				//Set parameter name
				parameter.setProperty(args[i], "");
			}
		}
	}
	
	protected void checkParameters() {
		String[] key = getKeys();
		for (int i = 0; i < key.length; i++) {
			// Values already given on the command line are kept.
			if (!parameter.containsKey(key[i])) {
				parameter.setProperty(key[i], "");
			}
		}
	}
	
	protected static void showFrame(Component modelUI) {
		KTopFrame jf = new KTopFrame(getTitle());
		jf.getContentPane().add(modelUI);
		jf.pack();
		jf.setVisible(true);
	}
	
	protected static String getTitle() {
		// Without Title, the frame gets an empty title.
		if (modelUI != null && modelUI instanceof Title) {
			return ((Title)modelUI).getTitle();
		} else {	
			return "";
		}
	}
	
	public boolean isApplet() {
		return bApplet;
	}
	
	/**
	 * pattern is a SimpleDateFormat pattern. Null input or unparsable text gives null.
	 */
	public Calendar toCalendar(String s, String pattern) {
		if (s == null) {
			return null;
		}
		
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime((new SimpleDateFormat(pattern)).parse(s));
		} catch(ParseException e) {
			return null;
		}
		return calendar;
	}
	/**
	 * Default-locale formats are tried in this order: date, date-time, default, then time. The
	 * first one that parses the start of the string wins.
	 */
	public Calendar toCalendar(String s) {
		if (s == null) {
			return null;
		}
		
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(DateFormat.getDateInstance().parse(s));
			return calendar;
		} catch(ParseException e) {
		}

		try {
			calendar.setTime(DateFormat.getDateTimeInstance().parse(s));
			return calendar;
		} catch(ParseException e) {
		}
		
		try {
			calendar.setTime(DateFormat.getInstance().parse(s));
			return calendar;
		} catch(ParseException e) {
		}

		try {
			calendar.setTime(DateFormat.getTimeInstance().parse(s));
			return calendar;
		} catch(ParseException e) {
		}
		
		return null;
	}
}
