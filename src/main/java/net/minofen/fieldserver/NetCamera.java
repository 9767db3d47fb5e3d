/*
 * Describes one network camera and builds the addresses of its images. Two parsers fill the same
 * fields: the Element-based basicdata and agent, and the SAX handler from
 * createFieldServerProfileHandler. The fields are the current image address, the model text, the
 * date pattern for image names and an optional sibling folder that replaces the camera's own
 * folder. These fields build URLs for a day's .htm page, for each timed image and for its
 * unprocessed copy, under a year-month/day folder layout. Listing and caching a day's image names
 * is passed to a NetCameraImageList, which is transient and is rebuilt on construction and
 * deserialization.
 */
package net.minofen.fieldserver;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.minofen.util.XMLUtilities;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NetCamera extends FieldServer {

	protected static final String DATA = "Data";
	protected static final String NETCAMERA = "NetCamera";
	protected static final String ACTION = "Action";
	protected static final String FORMAT = "Format";

	private String ncDir;
	private String current;
	private String model = "";
	private String pattern;

	private transient NetCameraImageList ncil;

	/**
	 * readProfile runs before the image list is made, so ncil is still null while the profile is
	 * parsed.
	 */
	public NetCamera(String name, String group, URL profileURL) {
		this.name = name;
		this.group = group;
		this.profileURL = profileURL;
		readProfile();
		ncil = new NetCameraImageList(this);
	}
	public static NetCamera getInstance(String name) {
		return getInstance(null, name);
	}
	public static NetCamera getInstance(URL url, String name) {
		FieldServerProfileLoader pl = new FieldServerProfileLoader();
		return (NetCamera) pl.getFieldServer(url, NETCAMERA, name, true);
	}
	protected void basicdata(Element profile) {
		super.basicdata(profile);
		try {
			current = XMLUtilities.getNodeValue(profile, DATA);
			// The Data value's extension becomes .jpg. If reading Data or cutting at its last dot
			// throws, the catch builds the address from the base URL and the camera name.
			current = current.substring(0, current.lastIndexOf(".")) + ".jpg";
		} catch (Exception e) {
			current = getBaseURL() + getName() + ".jpg";
		}
		model = component(profile);
	}

	// Takes the date pattern and the image directory from the first action whose file name looks like "yyyy...jpg".
	protected void agent(Element profile) {
		try {
			// The default is set first, so it stays when no action matches or the scan fails.
			pattern = "yyyyMMddHHmm";
			for (int i = 0, l = XMLUtilities.getElementCount(profile, ACTION); i < l; i++) {
				Element action = XMLUtilities.getElement(profile, ACTION, i);
				String format;
				try {
					format = XMLUtilities.getNodeValue(action, FORMAT);
				} catch (Exception e) {
					// An action without a Format is passed over, as the SAX handler does.
					continue;
				}
				String filename = format.substring(format.lastIndexOf("\\") + 1);
				if (filename.startsWith("yyyy") && filename.endsWith(".jpg")) {
					this.pattern = filename.substring(0, filename.lastIndexOf("."));
					// A Format of "...\camB\yyyyMMddHHmm.jpg" gives pattern yyyyMMddHHmm and ncDir
					// camB, or null when camB is this camera's own name. A Format with no
					// backslash throws here, and the outer catch ends the scan with the pattern
					// just taken.
					String parent = format.substring(0, format.lastIndexOf("\\"));
					String name = parent.substring(parent.lastIndexOf("\\") + 1);
					ncDir = name.equals(this.name) ? null : name;
					break;
				}
			}
		} catch (Exception e) {}
	}

	protected DefaultHandler createFieldServerProfileHandler() {
		return new FieldServerProfileHandlerNC();
	}

	protected class FieldServerProfileHandlerNC extends FieldServerProfileHandler {
		
		/**
		 * Set between a NetCamera start tag inside basic data and its end tag; meanwhile Model and
		 * Firmware text goes to the fields below instead of to the superclass.
		 */
		private boolean bNetCamera;
		private String data;
		private String model = "";
		private String firmware = "";
		private String format = "";

		protected FieldServerProfileHandlerNC() {
			super();
		}

		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
			// A NetCamera tag is taken over only while no model text is held; otherwise the
			// superclass handles it.
			if (bBasicData && qName.equals(NETCAMERA)) {
				if (model == null || model.length() == 0) {
					bNetCamera = true;
				} else {
					super.startElement(namespaceURI, localName, qName, atts);
				}
			} else {
				super.startElement(namespaceURI, localName, qName, atts);
			}
		}

		protected void basicdata(String s) {
			if (tagName.equals(DATA)) {
				// The text restarts when bCharacter is set and is otherwise appended to what is
				// held; Model, Firmware and Format follow the same rule.
				data = (bCharacter ? "" : data) + s;
			}
			if (bNetCamera) {
				if (tagName.equals("Model")) {
					model = (bCharacter ? "" : model) + s;
				} else if (tagName.equals("Firmware")) {
					firmware = (bCharacter ? "" : firmware) + s;
				}
			} else {
				super.basicdata(s);
			}
		}

		protected void agent(String s) {
			if (tagName.equals(FORMAT)) {
				format = (bCharacter ? "" : format) + s;
			}
			super.agent(s);
		}

		public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
			if (qName.equals(NETCAMERA)) {
				// Model text M and Firmware text 1.0 give "M (1.0)", and an empty firmware leaves
				// just M. The fields are then cleared for the next NetCamera element.
				NetCamera.this.model = model +
					(firmware.length() > 0 ? " (" + firmware + ")" : "");
				model = "";
				firmware = "";
				bNetCamera = false;
			} else if (qName.equals(FORMAT) && pattern == null) {
				String filename = format.substring(format.lastIndexOf("\\") + 1);
				if (filename.startsWith("yyyy") && filename.endsWith(".jpg")) {
					pattern = filename.substring(0, filename.lastIndexOf("."));
					int index = format.lastIndexOf("\\");
					if (index >= 0) {
						String parent = format.substring(0, index);
						String name = parent.substring(parent.lastIndexOf("\\") + 1);
						ncDir = name.equals(NetCamera.this.name) ? null : name;
					}
				} else {
					format = "";
				}
			} else {
				super.endElement(namespaceURI, localName, qName);
			}
		}

		public void endDocument() throws SAXException {
			super.endDocument();
			try {
				// If no Data text arrived, data is null and the catch builds the address from the
				// base URL and the name.
				current = data.substring(0, data.lastIndexOf(".")) + ".jpg";
			} catch (Exception e) {
				current = getBaseURL() + getName() + ".jpg";
			}
			if (pattern == null) {
				pattern = "yyyyMMddHHmm";
			}
		}
	}
	public String getModel() {
		return model;
	}
	protected String getBaseURL() {
		String base = super.getBaseURL();
		if (ncDir == null) {
			return base;
		}
		// The last character of the base is dropped, and the last folder is then swapped:
		// ".../a/b/" becomes ".../a/" + ncDir + "/".
		String parent = base.substring(0, base.length() - 1);
		String dir = parent.substring(0, parent.lastIndexOf("/") + 1);
		return dir + ncDir + "/";
	}
	public URL getCurrentDataURL() {
		try {
			return new URL(current);
		} catch (MalformedURLException e) {
			System.out.println(e + "URL:" + current);
			return null;
		}
	}
	public String getDateFormatPattern() {
		return pattern != null ? pattern : "yyyyMMddHHmm";
	}
	public URL getImageURL(Calendar time) {
		String filename = "";
		try {
			// The quoted slashes make folders: year-month, then year-month-day, then the name in
			// the camera's pattern, then .jpg.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMM'/'yyyyMMdd'/'" + pattern);
			filename = getBaseURL() + df.format(time.getTime()) + ".jpg";
			return new URL(filename);
		} catch (MalformedURLException e) {
			System.out.println(e + "URL:" + filename);
			return null;
		}
	}
	public URL getOneDayDataURL(Calendar time) {
		String filename = "";
		try {
			// The day's .htm page sits beside the day folder that getImageURL uses.
			// SimpleDateFormat copies the unquoted slash as literal text.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMM/yyyyMMdd");
			filename = getBaseURL() + df.format(time.getTime()) + ".htm";
			return new URL(filename);
		} catch (MalformedURLException e) {
			System.out.println(e + "URL:" + filename);
			return null;
		}
	}
	public String[] listImageFilenames(Calendar time) {
		return ncil.listImageFilenames(time);
	}
	public URL[] listImageURLs(Calendar time) {
		// Image names are relative to the day folder, found by cutting .htm off the day page URL.
		// A name that forms no URL leaves null in its slot.
		String url = getOneDayDataURL(time).toString();
		url = url.substring(0, url.lastIndexOf(".")) + "/";
		String[] names = listImageFilenames(time);
		URL[] u = new URL[names.length];
		for (int i = 0; i < names.length; i++) {
			try {
				u[i] = new URL(url + names[i]);
			} catch (MalformedURLException e) {}
		}
		return u;
	}
	public boolean hasOriginalImage(Calendar time) {
		return ncil.hasOriginalImage(time);
	}
	public URL getOriginalImageURL(Calendar time) {
		String filename = "";
		try {
			// Unprocessed images use the same layout, under a month folder prefixed with org_.
			SimpleDateFormat df = new SimpleDateFormat("'org_'yyyyMM'/'yyyyMMdd'/'" + pattern);
			filename = getBaseURL() + df.format(time.getTime()) + ".jpg";
			return new URL(filename);
		} catch (MalformedURLException e) {
			System.out.println(e + "URL:" + filename);
			return null;
		}
	}
	public NetCameraImageList getNetCameraImageList() {
		return ncil;
	}
	private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		// ncil is transient, so it is rebuilt here with an empty cache.
		ncil = new NetCameraImageList(this);
	}
}
