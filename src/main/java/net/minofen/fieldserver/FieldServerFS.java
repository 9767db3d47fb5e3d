package net.minofen.fieldserver;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Field server whose profile also names its engine, wireless LAN and sensors. Its data files sit
 * beside the profile as data/yyyyMMdd.xml.
 */
public class FieldServerFS extends FieldServer {

	protected static final String FIELD_SERVER_ENGINE = "Field_Server_Engine";
	protected static final String WIRELESS_LAN = "Wireless_LAN";
	protected static final String SENSOR = "Sensor";
	protected static final String NAME = "Name";
	protected static final String TITLE = "Title";
	protected static final String UNIT = "Unit";

	private String engine ="";
	private String wirelessLAN ="";
	private List<FieldServerSensor> sensors =new ArrayList<FieldServerSensor>();

	/**
	 * The profile is read after the fields above are initialized, so the values the handler
	 * stores are kept.
	 */
	public FieldServerFS(String name, String group, URL profileURL) {
		this.name =name;
		this.group =group;
		this.profileURL =profileURL;
		readProfile();
	}

	public static FieldServerFS getInstance(URL url, String name) {
		FieldServerProfileLoader pl =new FieldServerProfileLoader();
		return (FieldServerFS)pl.getFieldServer(url, FieldServerProfileLoader.FIELD_SERVER, name, true);
	}

	protected DefaultHandler createFieldServerProfileHandler() {
		return new FieldServerProfileHandlerFS();
	}

	/**
	 * Adds the Model and Firmware of Field_Server_Engine and Wireless_LAN, and each Sensor of the
	 * agent section, to what the base handler reads.
	 */
	protected class FieldServerProfileHandlerFS extends FieldServerProfileHandler {
		private String model ="";
		private String firmware ="";
		private String sensorName ="";
		private String title ="";
		private String unit ="";

		protected FieldServerProfileHandlerFS() {
			super();
		}

		public void startElement(String uri,
								 String localName,
								 String tagName,
								 Attributes atts)
		throws SAXException {
			if (bAgent && tagName.equals(SENSOR)) {
				sensorName ="";
				title ="";
				unit ="";
			}
			super.startElement(uri, localName, tagName, atts);
		}

		protected void basicdata(String s) {
			if (tagName.equals(MODEL)) {
				model =(bCharacter ? "" : model)+s;
			} else if (tagName.equals(FIRMWARE)) {
				firmware =(bCharacter ? "" : firmware)+s;
			} else {
				super.basicdata(s);
			}
		}

		protected void agent(String s) {
			if (tagName.equals(NAME)) {
				sensorName =(bCharacter ? "" : sensorName)+s;
			} else if (tagName.equals(TITLE)) {
				title =(bCharacter ? "" : title)+s;
			} else if (tagName.equals(UNIT)) {
				unit =(bCharacter ? "" : unit)+s;
			}
			super.agent(s);
		}

		public void endElement(String uri, String localName, String name)
		throws SAXException {
			if (name.equals(FIELD_SERVER_ENGINE)) {
				engine =modelAndFirmware();
			} else if (name.equals(WIRELESS_LAN)) {
				wirelessLAN =modelAndFirmware();
			} else if (bAgent && name.equals(SENSOR)) {
				sensors.add(new FieldServerSensor(sensorName, title, unit));
			}
			super.endElement(uri, localName, name);
		}

		/**
		 * Model "X" with firmware "1.0" gives "X (1.0)"; without firmware just "X". The texts are
		 * cleared for the next component.
		 */
		private String modelAndFirmware() {
			String info =model+(firmware.length() > 0 ? " ("+firmware+")" : "");
			model ="";
			firmware ="";
			return info;
		}
	}

	public String getFieldServerEngine() {
		return engine;
	}

	public String getWirelessLAN() {
		return wirelessLAN;
	}

	public FieldServerSensor[] listSensors() {
		return sensors.toArray(new FieldServerSensor[0]);
	}

	/**
	 * The current data is the field server's web page, NAME.htm beside the profile.
	 */
	public URL getCurrentDataURL() {
		return getWebURL();
	}

	public URL getOneDayDataURL(Calendar calendar) {
		String s ="";
		try {
			SimpleDateFormat df =new SimpleDateFormat("yyyyMMdd");
			s =getBaseURL()+"data/"+df.format(calendar.getTime())+".xml";
			return new URL(s);
		} catch (MalformedURLException e) {
			System.out.println(e+"URL:"+s);
			return null;
		}
	}
}
