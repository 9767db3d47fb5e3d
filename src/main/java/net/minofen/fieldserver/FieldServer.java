/*
 * Describes one field server station. It loads an XML profile from a URL, falling back to a
 * classpath resource, and parses it with SAX into IP, sampling interval, comment, place, direction
 * and condition. The date range is then taken from a separately fetched XML data file list. Name
 * and URL must be set before the profile is read, because the end of parsing builds the list URL
 * from both. Subclasses supply the current and one-day data URLs; stations order by class, group
 * and name and are equal by profile URL.
 */
package net.minofen.fieldserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;

import net.minofen.data.DataNotFoundException;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;
import net.minofen.physical.Period;
import net.minofen.physical.Place;
import net.minofen.util.XMLUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class FieldServer
implements Comparable<FieldServer>, Serializable {
	protected static final String PARAMETER = "Parameter";
	protected static final String BASIC_DATA = "Basic_Data";
	protected static final String FIELD_SERVER_AGENT = "Field_Server_Agent";
	protected static final String IP = "IP";
	protected static final String INTERVAL = "Interval";
	protected static final String COMMENT = "Comment";
	protected static final String START_DATE = "Start_Date";
	protected static final String END_DATE = "End_Date";
	protected static final String JA = "ja";
	protected static final String GPS_N = "GPS_N";
	protected static final String GPS_E = "GPS_E";
	protected static final String ALTITUDE = "Altitude";
	protected static final String DIRECTION = "Direction";
	protected static final String CONDITION = "Condition";
	protected static final String MODEL = "Model";
	protected static final String FIRMWARE = "Firmware";
	protected static final String FILE = "File";

	protected String name;
	protected String group;

	/**
	 * Stays null until a profile supplies a parseable dotted address.
	 */
	private InetAddress ip;
	private String comment ="";
	/**
	 * Kept at one hour when the profile's Interval is missing or not a number of seconds.
	 */
	private Duration duration =Duration.ONE_HOUR;
	/**
	 * Placeholder until setInterval runs; setInterval may also set it to null.
	 */
	private Period interval =new Interval(new Date(), new Date());
	private Place place =new Place(0, 0, 0, "");
	private String direction ="";
	private String placeState ="";

	/**
	 * The image, web page and data list URLs are all built from this URL's directory.
	 */
	protected URL profileURL;

	protected FieldServer() {
	}

	/**
	 * name is assigned before readProfile because parsing ends in setInterval, which fetches
	 * NAME_List.xml beside the profile.
	 */
	protected FieldServer(String name, String group, URL url) {
		this.name = name;
		this.group = group;
		profileURL = url;
		readProfile();
	}

	protected void readProfile() {
		InputStream is =openStream(profileURL);
		if (is == null) {
			System.out.println("InputStream is = null.");
			return;
		}
		readProfileSAX(is);
	}

	/**
	 * On IOException, drops the leading slash of the URL's path and looks that path up as a
	 * resource relative to this class. Returns null when both fail, and readProfile then keeps the
	 * defaults.
	 */
	private InputStream openStream(URL url) {
		InputStream is;
		try {
			is =url.openStream();
			System.out.println(url);
		} catch (IOException e) {
			System.out.println(e);
			String path =url.getFile().substring(1);
			is =getClass().getResourceAsStream(path);
			System.out.println(path+(is != null ? "" : " was not found."));
		}
		return is;
	}

	/**
	 * Reads the first Parameter, Basic_Data and Field_Server_Agent elements and passes each to its
	 * parser. A failure is printed and leaves the later sections unread.
	 */
	protected void readProfileDOM(InputStream is) {
		try (is) {
			Document document
			=XMLUtilities.readXML(is);
			Element root =document.getDocumentElement();
			parameter(XMLUtilities.getElement(root, PARAMETER, 0));
			basicdata(XMLUtilities.getElement(root, BASIC_DATA, 0));
			agent(XMLUtilities.getElement(root, FIELD_SERVER_AGENT, 0));
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * The handler comes from an overridable factory, so a subclass can also read the agent
	 * section. Errors are printed, not thrown.
	 */
	protected void readProfileSAX(InputStream is) {
		try (is) {
			SAXParser parser =XMLUtilities.getSAXParser();
			parser.parse(is, createFieldServerProfileHandler());
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Each value has its own try, so a bad IP doesn't stop Interval or Comment; a failure keeps
	 * the current field.
	 */
	protected void parameter(Element parameter) {
		try {
			ip =getIP(XMLUtilities.getNodeValue(parameter, IP));
		} catch (Exception e) {}
		try {
			String s =XMLUtilities.getNodeValue(parameter, INTERVAL);
			duration =new Duration(Double.parseDouble(s), DurationUnit.SECOND);
		} catch (Exception e) {}
		try {
			comment =XMLUtilities.getNodeValue(parameter, COMMENT);
		} catch (Exception e) {}
	}

	/**
	 * Each dot-separated number becomes one byte, so 200 is cast to -56, which getByAddress reads
	 * back as the unsigned octet. Only 4 or 16 parts are accepted; other counts throw
	 * UnknownHostException, and non-numeric parts throw NumberFormatException.
	 */
	private InetAddress getIP(String property) throws UnknownHostException {
		String[] sa =property.split("\\.");
		byte[] b =new byte[sa.length];
		for (int i =0; i < b.length; i++) {
			b[i] =(byte)Integer.parseInt(sa[i]);
		}
		return InetAddress.getByAddress(b);
	}

	/**
	 * Each absent or unparseable value falls back on its own: dates to null, coordinates to 0, the
	 * name to empty. setInterval may replace the dates with ones from the data file list.
	 */
	protected void basicdata(Element basicdata) {
		Date start ,end;
		DateFormat df =new SimpleDateFormat("yyyy/MM/dd");
		try {
			start =df.parse(XMLUtilities.getNodeValue(basicdata, START_DATE));
		} catch (Exception e) {
			start =null;
		}
		try {
			end =df.parse(XMLUtilities.getNodeValue(basicdata, END_DATE));
		} catch (Exception e) {
			end =null;
		}
		setInterval(start, end);

		String comment;
		try {
			comment =XMLUtilities.getNodeValue(basicdata, JA);
		} catch (Exception e) {
			comment ="";
		}
		double lat;
		try {
			lat =angle(XMLUtilities.getNodeValue(basicdata, GPS_N));
		} catch (Exception e) {
			lat =0;
		}
		double lon;
		try {
			lon =angle(XMLUtilities.getNodeValue(basicdata, GPS_E));
		} catch (Exception e) {
			lon =0;
		}
		double alt;
		try {
			alt =Double.parseDouble(XMLUtilities.getNodeValue(basicdata, ALTITUDE));
		} catch (Exception e) {
			alt =0;
		}
		place =new Place(lat, lon, alt, comment);
		try {
			direction =XMLUtilities.getNodeValue(basicdata, DIRECTION);
		} catch (Exception e) {}
		try {
			placeState =XMLUtilities.getNodeValue(basicdata, CONDITION);
		} catch (Exception e) {}
	}

	/**
	 * Folds up to four integers from the last: "35.30.15" gives n = {35,30,15,0}, then d = 0, 15,
	 * 30+15/60 = 30.25, 35+30.25/60 ≈ 35.504. Tokens past the fourth are ignored.
	 */
	private double angle(String node) {
		StringTokenizer st =new StringTokenizer(node, ".");
		int[] n =new int[4];
		for (int i =0; i < n.length && st.hasMoreTokens(); i++) {
			n[i] =Integer.parseInt(st.nextToken());
		}
		double d =0;
		for (int i =n.length-1; i >= 0; i--) {
			d =n[i]+d/60.0;
		}
		return d;
	}

	/**
	 * Gives "model (firmware)", just the model when Firmware is absent, or an empty string when
	 * Model is absent.
	 */
	protected String component(Element component) {
		String info;
		try {
			info =XMLUtilities.getNodeValue(component, MODEL);
			try {
				info +=" ("+XMLUtilities.getNodeValue(component, FIRMWARE)+")";
			} catch (Exception e) {}
		} catch (Exception e) {
			info ="";
		}
		return info;
	}

	protected void agent(Element fieldServerAgent) {
	}

	protected DefaultHandler createFieldServerProfileHandler() {
		return new FieldServerProfileHandler();
	}

	/**
	 * A section start tag sets its flag; any other start tag records its name. Text is then routed
	 * by tagName to the parser of the open section, checked in the order Parameter, Basic_Data,
	 * agent.
	 */
	protected class FieldServerProfileHandler
	extends DefaultHandler {
		protected boolean bParameter;
		protected boolean bBasicData;
		protected boolean bAgent;
		/**
		 * True from a leaf start tag until its first text chunk; SAX may split text, so the first
		 * chunk replaces the value and later chunks append.
		 */
		protected boolean bCharacter;
		protected String tagName ="";
		private String ip;
		private String interval;
		private String start;
		private String end;
		/**
		 * Shadows the outer comment: this one holds the ja text used as the Place name.
		 */
		private String comment ="";
		private String lat;
		private String lon;
		private String alt;

		public void startElement(String uri,
								 String localName,
								 String tagName,
								 Attributes atts)
		throws SAXException {
			if (tagName.equals(PARAMETER)) {
				bParameter =true;
			} else if (tagName.equals(BASIC_DATA)) {
				bBasicData =true;
			} else if (tagName.equals(FIELD_SERVER_AGENT)) {
				bAgent =true;
			} else {
				this.tagName =tagName;
				bCharacter =true;
			}
		}

		public void characters(char[] ch, int start, int length)
		throws SAXException {
			characters(new String(ch, start, length));
		}

		protected void characters(String s) {
			if (bParameter) {
				parameter(s);
			} else if (bBasicData) {
				basicdata(s);
			} else if (bAgent) {
				agent(s);
			}
			// Cleared after every chunk, even one matching no field.
			bCharacter =false;
		}

		protected void parameter(String s) {
			if (tagName.equals(IP)) {
				ip =(bCharacter ? "" : ip)+s;
			} else if (tagName.equals(INTERVAL)) {
				interval =(bCharacter ? "" : interval)+s;
			} else if (tagName.equals(COMMENT)) {
				FieldServer.this.comment =(bCharacter ? "" : FieldServer.this.comment)+s;
			}
		}

		protected void basicdata(String s) {
			if (tagName.equals(START_DATE)) {
				start =(bCharacter ? "" : start)+s;
			} else if (tagName.equals(END_DATE)) {
				end =(bCharacter ? "" : end)+s;
			} else if (tagName.equals(JA)) {
				comment =(bCharacter ? "" : comment)+s;
			} else if (tagName.equals(GPS_N)) {
				lat =(bCharacter ? "" : lat)+s;
			} else if (tagName.equals(GPS_E)) {
				lon =(bCharacter ? "" : lon)+s;
			} else if (tagName.equals(ALTITUDE)) {
				alt =(bCharacter ? "" : alt)+s;
			} else if (tagName.equals(DIRECTION)) {
				// The handler has no fields of its own named direction or placeState, so these go
				// straight to the outer fields.
				direction =(bCharacter ? "" : direction)+s;
			} else if (tagName.equals(CONDITION)) {
				placeState =(bCharacter ? "" : placeState)+s;
			}
		}

		protected void agent(String s) {
		}

		public void endElement(String uri, String localName, String name)
		throws SAXException {
			if (name.equals(PARAMETER)) {
				bParameter =false;
			} else if (name.equals(BASIC_DATA)) {
				bBasicData =false;
			} else if (name.equals(FIELD_SERVER_AGENT)) {
				bAgent =false;
			} else {
				// Clearing tagName keeps whitespace between elements from being appended to the
				// element just closed.
				tagName ="";
			}
		}

		/**
		 * A null or bad string leaves ip and duration as they were, while place is always rebuilt,
		 * with 0 for each failed coordinate.
		 */
		public void endDocument() throws SAXException {
			try {
				FieldServer.this.ip =getIP(ip);
			} catch (Exception e) {}
			try {
				duration =new Duration(Double.parseDouble(interval), DurationUnit.SECOND);
			} catch (Exception e) {}
			DateFormat df =new SimpleDateFormat("yyyy/MM/dd");
			Date s =null, e =null;
			try {
				s =df.parse(start);
			} catch (Exception ex) {}
			try {
				e =df.parse(end);
			} catch (Exception ex) {}
			setInterval(s, e);
			double lt =0, ln =0, al =0;
			try {
				lt =angle(lat);
			} catch (Exception ex) {}
			try {
				ln =angle(lon);
			} catch (Exception ex) {}
			try {
				al =Double.parseDouble(alt);
			} catch (Exception ex) {}
			place =new Place(lt, ln, al, comment);
		}
	}

	public String getName() {
		return name;
	}

	public String getGroup() {
		return group;
	}

	public InetAddress getIP() {
		return ip;
	}

	public String getComment() {
		return comment;
	}

	public Duration getResolution() {
		return duration;
	}

	public Period getInterval() {
		return interval;
	}

	/**
	 * The first 8 characters of the first sorted file name, read as yyyyMMdd, give the start;
	 * those of the last name give the end when there are two or more files. An end falling on
	 * today is dropped, which leaves the range open. Profile dates fill only the missing ends, and
	 * with no start at all the interval becomes null.
	 */
	protected void setInterval(Date start, Date end) {
		String[] sa ;
		try {
			sa =listDataFilenames();
		} catch (Exception e) {
			// A failed fetch counts as an empty list, so the profile dates are used.
			sa =new String[0];
		}
		DateFormat df =new SimpleDateFormat("yyyyMMdd");
		Date s =null;
		if (sa.length > 0) {
			try {
				s =df.parse(sa[0].substring(0, 8));
			} catch (Exception e) {}
		}
		if (s == null) {
			s =start;
		}
		Date e =null;
		if (sa.length > 1) {
			try {
				e =df.parse(sa[sa.length-1].substring(0, 8));
			} catch (Exception ex) {}
		}
		if (e != null) {
			Calendar today =Calendar.getInstance();
			Calendar lastDay =(Calendar)today.clone();
			lastDay.setTime(e);
			if (today.get(Calendar.YEAR) == lastDay.get(Calendar.YEAR) &&
				today.get(Calendar.MONTH) == lastDay.get(Calendar.MONTH) &&
				today.get(Calendar.DAY_OF_MONTH) == lastDay.get(Calendar.DAY_OF_MONTH)) {
				e =null;
			}
		} else {
			// With zero or one file, or an unparseable last name, the profile end date applies.
			e =end;
		}
		if (s == null) {
			interval =null;
		} else if (e == null) {
			interval =new Period(s, true);
		} else {
			interval =new Interval(s, e);
		}
	}

	public Place getPlace() {
		return place;
	}

	public String getDirection() {
		return direction;
	}

	public String getPlaceState() {
		return placeState;
	}

	/**
	 * Keeps everything up to and including the last slash: .../a/b/p.xml gives .../a/b/.
	 */
	protected String getBaseURL() {
		String s =profileURL.toString();
		return s.substring(0, s.lastIndexOf("/")+1);
	}

	public URL getProfileURL() {
		return profileURL;
	}

	public abstract URL getCurrentDataURL();

	public abstract URL getOneDayDataURL(Calendar calendar);

	/**
	 * Goes one directory above the profile's: .../a/b/ gives .../a/jpg/s_NAME.jpg.
	 */
	public URL getImageURL() {
		String s =getBaseURL();
		String parent =s.substring(0, s.lastIndexOf("/"));
		s =parent.substring(0, parent.lastIndexOf("/")+1);
		s +="jpg/s_"+name+".jpg";
		try {
			return new URL(s);
		} catch (MalformedURLException e) {
			System.out.println(e+"URL:"+s);
			return null;
		}
	}

	public URL getWebURL() {
		String s ="";
		try {
			s =getBaseURL()+name+".htm";
			return new URL(s);
		} catch (MalformedURLException e) {
			System.out.println(e+"URL:"+s);
			return null;
		}
	}

	public URL getDataListURL() {
		String s =getBaseURL()+name+"_List.xml";
		try {
			return new URL(s);
		} catch (MalformedURLException e) {
			System.out.println(e+"URL:"+s);
			return null;
		}
	}

	public String toString() {
		return '['+group+"] "+name+" ("+place.toString()+')';
	}

	/**
	 * A null group or name throws NullPointerException.
	 */
	public int compareTo(FieldServer o) {
		int i =getClass().getName().compareTo(o.getClass().getName());
		if (i == 0) {
			i =group.compareTo(o.getGroup());
		}
		if (i == 0) {
			i =name.compareTo(o.getName());
		}
		return i;
	}

	/**
	 * Fetches the list on every call. Sorting puts names that start with yyyyMMdd in date order,
	 * which setInterval depends on.
	 */
	public String[] listDataFilenames()
	throws DataNotFoundException {
		URL dataListURL =getDataListURL();
		if (dataListURL == null) {
			throw new DataNotFoundException("url = null");
		}
		try (InputStream is =dataListURL.openStream()) {
			String[] s =readDataListSAX(is);
			Arrays.sort(s);
			return s;
		}catch (DataNotFoundException e) {
			throw e;
		}catch (Exception e) {
			throw new DataNotFoundException(e);
		}
	}

	private String[] readDataListDOM(InputStream is)
	throws DataNotFoundException {
		try {
			Document d =XMLUtilities.readXML(is);
			Element root =d.getDocumentElement();
			String[] s =new String[XMLUtilities.getElementCount(root, FILE)];
			for (int i =0; i < s.length; i++) {
				String fn =XMLUtilities.getNodeValue(root, FILE, i);
				s[i] =fn.substring(fn.lastIndexOf("/")+1);
			}
			return s;
		} catch (Exception e) {
			throw new DataNotFoundException(e);
		}
	}

	private String[] readDataListSAX(InputStream is)
	throws DataNotFoundException {
		try {
			SAXParser parser =XMLUtilities.getSAXParser();
			DataListHandler h =new DataListHandler();
			parser.parse(is, h);
			return h.getDataList();
		} catch (Exception e) {
			throw new DataNotFoundException(e);
		}
	}

	/**
	 * Collects the text of each File element in document order, keeping the part after the last
	 * slash; a File with no text adds an empty string.
	 */
	private class DataListHandler
	extends DefaultHandler {
		private List<String> list =new ArrayList<String>();
		private boolean bFile;
		private boolean bCharacter;
		private String filename ="";

		public void startElement(String uri,
							   String localName,
							   String tagName,
							   Attributes atts)
		throws SAXException {
			if (tagName.equals(FILE)) {
				bFile =true;
				bCharacter =true;
			}
		}

		public void characters(char[] ch, int start, int length)
		throws SAXException {
			String s =new String(ch, start, length);
			if (bFile) {
				filename =(bCharacter ? "" : filename)+s;
				bCharacter =false;
			}
		}

		public void endElement(String uri, String localName, String name)
		throws SAXException {
			if (name.equals(FILE)) {
				list.add(filename.substring(filename.lastIndexOf("/")+1));
				filename ="";
				bFile =false;
			}
		}

		public String[] getDataList() {
			return list.toArray(new String[0]);
		}
	}

	/**
	 * Equal when both profile URLs are equal or both are null. URL.equals may resolve host names,
	 * and so may hashCode, which follows the profile URL.
	 */
	public boolean equals(Object o) {
		if (o != null && o instanceof FieldServer) {
			FieldServer f =(FieldServer)o;
			return equals(profileURL, f.getProfileURL());
		} else {
			return false;
		}
	}

	public int hashCode() {
		return profileURL != null ? profileURL.hashCode() : 0;
	}

	/**
	 * Durations compare with compareTo, and Periods by start and end, where a missing end matches
	 * only another missing end. Anything else uses equals, and null matches only null.
	 */
	private boolean equals(Object o1, Object o2) {
		if (o1 != null) {
			if (o1 instanceof Duration) {
				Duration d1 =(Duration)o1;
				return d1.compareTo(o2) == 0;
			} else if (o1 instanceof Period && o2 instanceof Period) {
				Period p1 =(Period)o1;
				Period p2 =(Period)o2;
				Date d1 =p1.hasEnd() ? p1.getEnd() : null;
				Date d2 =p2.hasEnd() ? p2.getEnd() : null;
				return p1.getStart().equals(p2.getStart()) &&
						((d1 == null && d2 == null) || (d1 != null && d1.equals(d2)));
			} else {
				return o1.equals(o2);
			}
		} else {
			return o2 == null;
		}
	}
}
