/*
 * Loads field-server and network-camera profiles from an XML list. The list comes from a bundled
 * resource, a given URL or a remote list. SAX handlers collect Name, Profile and Group text under
 * each type element and build FieldServerFS or NetCamera instances from it. When asked, the loader
 * first tries serialized instances stored as resources under ser/, named by the profile name plus
 * a suffix for the type. The static name set, filled by the constructor, decides whether the
 * single-profile lookup tries them. The maintenance methods reached from main download the list
 * and its profiles, serialize the instances with a list of file names, and build a map XML from
 * those files, each step reading the previous step's output.
 */
package net.minofen.fieldserver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import net.minofen.physical.Place;
import net.minofen.util.XMLUtilities;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FieldServerProfileLoader {

	public final static String FIELD_SERVER = "Field_Server";
	public final static String NET_CAMERA   = "NetCamera";

	/**
	 * Both type element names; the overloads without a type and the maintenance methods loop over
	 * this. A type added here also needs a branch in addFieldServer, createFieldServerDOM and
	 * FieldServerHandler.getFieldServer, which otherwise add nothing or return null.
	 */
	public final static String[] ALL = { 
		FIELD_SERVER, 
		NET_CAMERA };

	/**
	 * Child element names read inside each type element, compared with the raw qualified tag name
	 * that SAX passes.
	 */
	protected final static String NAME    = "Name";
	protected final static String PROFILE = "Profile";
	protected final static String GROUP   = "Group";

	protected final static String FIELD_SERVER_LIST_URL
		= "http://fsmonitor.example/fieldserver/monitor/Field_Server_List.xml";

	/**
	 * SER is an absolute classpath prefix for serialized instances; LIST is the bundled copy of
	 * the list, tried before the network.
	 */
	private final static String SER  = "/net/minofen/fieldserver/ser/";
	private final static String LIST = "/net/minofen/fieldserver/fieldserver/monitor/Field_Server_List.xml";

	/**
	 * Static and shared by every instance, filled once by the first loader constructed.
	 * getFieldServer checks it before deserializing; listFieldServers deserializes without
	 * checking it.
	 */
	private static Set<String> fsNames;

	public FieldServerProfileLoader() {

		// Only the first construction reads the list. A missing resource leaves the set empty, so
		// getFieldServer then never uses serialized instances.
		if (fsNames == null) {
			fsNames = new HashSet<String>();
			try {
				// Relative name, resolved against this class's package, so it lies in the same ser
				// directory that SER names absolutely.
				InputStream is = getClass().getResourceAsStream("ser/FieldServer.list");
				if (is != null) {
					BufferedReader in = new BufferedReader(new InputStreamReader(is));
					// One serialized file name per line, for example "A.fs"; a blank line is added
					// as an empty entry.
					String name = in.readLine();
					while (name != null) {
						fsNames.add(name);
						name = in.readLine();
					}
					in.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * 見つかったすべてのフィールドサーバー／ネットワークカメラの
	 * プロファイルはロードされます。
	 *
	 * 【参考】
	 * net.minofen.fieldserver.FieldServerProfileLoader.listFieldServers(boolean)
	 */
	public FieldServer[] listFieldServers(boolean bUseSerializedFS) {
		// Passes the remote list URL, so this goes through openFile instead of trying the bundled
		// resource first as the type-only overloads do.
		return listFieldServers(getFieldServerListURL(), bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param url    フィールドサーバー／ネットワークカメラのプロファイルの
	 *               一覧のURL
	 *
	 * 【参考】
	 * net.minofen.fieldserver.FieldServerProfileLoader.listFieldServers(boolean)
	 */
	public FieldServer[] listFieldServers(URL url, boolean bUseSerializedFS) {
		return listFieldServers(url, ALL, bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param type   プロファイルタイプ("Field_Server" または "NetCamera")
	 *
	 * 【参考】
	 * net.minofen.fieldserver.FieldServerProfileLoader.listFieldServers(boolean)
	 */
	public FieldServer[] listFieldServers(String type, boolean bUseSerializedFS) {
		// A null URL makes the full overload read the bundled list first.
		return listFieldServers(null, new String[] { type }, bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param types  プロファイルタイプの配列("Field_Server"／"NetCamera"）
	 *
	 * 【参考】
	 * net.minofen.fieldserver.FieldServerProfileLoader.listFieldServers(boolean)
	 */
	public FieldServer[] listFieldServers(String[] types, boolean bUseSerializedFS) {
		return listFieldServers(null, types, bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param url    フィールドサーバー／ネットワークカメラのプロファイルの
	 *               一覧のURL
	 * @param type   プロファイルタイプ("Field_Server" または "NetCamera")
	 *
	 * 【参考】
	 * net.minofen.fieldserver.FieldServerProfileLoader.listFieldServers(boolean)
	 */
	public FieldServer[] listFieldServers(URL url, String type, boolean bUseSerializedFS) {
		return listFieldServers(url, new String[] { type }, bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * 見つかったフィールドサーバー／ネットワークカメラは配列として返されます。
	 * @param url    フィールドサーバー／ネットワークカメラのプロファイルの
	 *               一覧のURL
	 * @param types  タイプの配列("Field_Server"／"NetCamera"）
	 * @param bUseSerializedFS シリアライズされたフィールドサーバー／
	 *               ネットワークカメラを使用する場合はtrue
	 * @return       プロファイルがロードされたフィールドサーバー／
	 *               ネットワークカメラインスタンスの配列
	 */
	public FieldServer[] listFieldServers(URL url, String[] types, boolean bUseSerializedFS) {
		// Any failure here or in loadFieldServerProfiles yields an empty array, so callers never
		// receive null.
		try {
			InputStream is = null;
			if (url == null) {
				is = getClass().getResourceAsStream(LIST);
				if (is == null) {
					is = getFieldServerListURL().openStream();
				}
			} else {
				is = openFile(url);
			}

			// loadFieldServerProfiles closes the stream.
			return loadFieldServerProfiles(is, types, bUseSerializedFS);
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return new FieldServer[0];
		}
	}

	/**
	 * Returns null only if the constant is malformed; callers that then call openStream land in
	 * their catch blocks.
	 */
	private URL getFieldServerListURL() {
		try {
			return new URL(FIELD_SERVER_LIST_URL);
		} catch (MalformedURLException mue) {
			return null;
		}
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param type   プロファイルタイプ("Field_Server" または "NetCamera")
	 * @param fsName フィールドサーバー／ネットワークカメラの名前
	 * @param bUseSerializedFS シリアライズされたフィールドサーバー／
	 *               ネットワークカメラを使用する場合はtrue
	 * @return       プロファイルがロードされたフィールドサーバー／
	 *               ネットワークカメラインスタンス
	 */
	public FieldServer getFieldServer(String type, String fsName, boolean bUseSerializedFS) {
		return getFieldServer(getFieldServerListURL(), type, fsName, bUseSerializedFS);
	}

	/**
	 * フィールドサーバー／ネットワークカメラのプロファイルのロード。
	 * @param url    フィールドサーバー／ネットワークカメラのプロファイルの
	 *               一覧のURL
	 * @param type   プロファイルタイプ("Field_Server" または "NetCamera")
	 * @param fsName フィールドサーバー／ネットワークカメラの名前
	 * @param bUseSerializedFS シリアライズされたフィールドサーバー／
	 *               ネットワークカメラを使用する場合はtrue
	 * @return       プロファイルがロードされたフィールドサーバー／
	 *               ネットワークカメラインスタンス
	 */
	public FieldServer getFieldServer(URL url, String type, String fsName, boolean bUseSerializedFS) {
		// A null or empty name returns null before any I/O.
		if (fsName == null || fsName.length() == 0) {
			return null;
		}

		FieldServer fs = null;

		// Needs both the flag and the file name being present in fsNames, e.g. type Field_Server
		// and name A give "A.fs". A failed deserialization falls through to parsing the list.
		if (bUseSerializedFS) {
			String filename = getSerializedFilename(type, fsName);
			if (fsNames.contains(filename)) {
				fs = deserializeFieldServer(filename);

				if (fs != null) {
					return fs;
				}
			}
		}

		try {
			InputStream is;
			// The remote list URL is treated like null, so the bundled copy is preferred even when
			// that URL is passed explicitly; any other URL goes through openFile.
			if (url == null || url.equals(getFieldServerListURL())) {
				is = getClass().getResourceAsStream(LIST);
				if (is == null) {
					is = getFieldServerListURL().openStream();
				}
			} else {
				is = openFile(url);
			}

			try (InputStream in = is) {
				// With no matching Name, profile stays null, the handler's URL constructor throws,
				// and the result is null.
				fs = createFieldServerSAX(in, type, fsName);
			}
		} catch (Exception anyException) {
			anyException.printStackTrace();
			return null;
		}
		return fs;
	}

	/**
	 * Reads one object from the SER resource. A missing resource, a wrong class or any read error
	 * is printed and gives null, which callers treat as a miss.
	 */
	private FieldServer deserializeFieldServer(String filename) {
		FieldServer fs = null;
		try (InputStream is 
				= getClass().getResourceAsStream(SER + filename)) {

			ObjectInputStream in = new ObjectInputStream(is);
			fs = (FieldServer) in.readObject();
		} catch (Exception e) {
			System.out.println(e);
		}
		return fs;
	}

	/**
	 * The suffix is .fs, .nc, or .ser for any other type. serializeFieldServer writes the same
	 * names and lists them in FieldServer.list.
	 */
	private String getSerializedFilename(String type, String fsName) {
		if (type.equals(FIELD_SERVER)) {
			return fsName + ".fs";
		} else if (type.equals(NET_CAMERA)) {
			return fsName + ".nc";
		} else {
			return fsName + ".ser";
		}
	}

	private FieldServer[] loadFieldServerProfiles(InputStream is, String[] types, boolean bUseSerializedFS) {
		// The Java 9 form try (is) closes the caller's stream; any parse error gives an empty
		// array.
		try (is) {
			List<FieldServer> fsList = new ArrayList<FieldServer>();

			SAXParser parser = XMLUtilities.getSAXParser();
			FieldServerListHandler fh = new FieldServerListHandler(types, bUseSerializedFS);

			parser.parse(is, fh);
			fsList.addAll(fh.listFieldServer());

			FieldServer[] fs = fsList.toArray(new FieldServer[0]);
			// The order comes from FieldServer's natural ordering, not from document order.
			Arrays.sort(fs);
			return fs;

		} catch (Exception ioe) {
			ioe.printStackTrace();
			return new FieldServer[0];
		}
	}

	/**
	 * Handles every element whose tag is in the requested types. type is set on entering such an
	 * element and cleared on leaving it. The Name, Profile and Group text inside it becomes an
	 * instance at the closing tag.
	 */
	private class FieldServerListHandler extends DefaultHandler {

		private List<FieldServer> fsList = new ArrayList<FieldServer>();

		private Set<String> typeSet;
		private String tagName = "";
		private String type;
		private String name;
		private String profile;
		private String group;
		/**
		 * True for the first characters() call after a child start tag, so the first chunk
		 * replaces the old value and later chunks append. SAX may split one text node into several
		 * calls.
		 */
		private boolean bCharacter;

		private boolean bUseSerializedFS;

		public FieldServerListHandler(String[] types, boolean bUseSerializedFS) {
			typeSet = new HashSet<String>();

			for (int i = 0; i < types.length; i++) {
				typeSet.add(types[i]);
			}

			this.bUseSerializedFS = bUseSerializedFS;
		}

		public void startElement(String uri, String nodeName, String tag, Attributes attr)
			throws SAXException {

			// A requested type tag opens a record; any other tag inside a record becomes the
			// current child.
			if (typeSet.contains(tag)) {
				type = tag;
			} else if (type != null) {
				tagName = tag;
				bCharacter = true;

			}
		}

		public void characters(char[] ch, int start, int length)
			throws SAXException {
			String str = new String(ch, start, length);
			if (type != null) {
				if (tagName.equals(NAME)) {
					// Text "Station" delivered as "Sta" then "tion" gives "Sta" then "Station".
					// Whitespace between children arrives while tagName is empty after endElement,
					// so it matches no field.
					name = (bCharacter ? "" : name) + str;
				} else if (tagName.equals(PROFILE)) {
					profile = (bCharacter ? "" : profile) + str;
				} else if (tagName.equals(GROUP)) {
					group = (bCharacter ? "" : group) + str;
				}
				bCharacter = false;
			}
		}

		public void endElement(String uri, String nodeName, String tag)
			throws SAXException {

			// The record's closing tag builds the instance. Every end tag clears tagName, so text
			// after a child is not collected.
			if (tag.equals(type)) {
				addFieldServer();
				type = null;

			}
			tagName = "";
		}

		/**
		 * Uses the serialized copy when the flag is set and it is found, without consulting
		 * fsNames; otherwise it builds from the Profile URL. A missing or malformed Profile skips
		 * the record silently. The fields are reset so values do not carry into the next record.
		 */
		private void addFieldServer() {
			try {

				FieldServer fs = null;

				if (bUseSerializedFS) {
					fs = deserializeFieldServer(getSerializedFilename(type, name));
				}

				if (fs != null) {
					fsList.add(fs);
				} else {
					URL url = new URL(profile);
					if (type.equals(FIELD_SERVER)) {
						fsList.add(new FieldServerFS(name, group, url));
					} else if (type.equals(NET_CAMERA)) {
						fsList.add(new NetCamera(name, group, url));
					}
				}

			} catch (MalformedURLException mue) {}

			name = null;
			group = null;
			profile = null;
		}

		public List<FieldServer> listFieldServer() {
			return fsList;
		}
	}

	/**
	 * DOM counterpart of addFieldServer for the index-th element of the type under e. Any
	 * exception while reading Group gives an empty string, and an unknown type returns null.
	 */
	private FieldServer createFieldServerDOM(Element e, String type, int index, boolean bUseSerializedFS) 
		throws MalformedURLException {

		Element fsElement = XMLUtilities.getElement(e, type, index);

		String name = XMLUtilities.getNodeValue(fsElement, NAME);

		FieldServer fs = null;

		if (bUseSerializedFS) {
			fs = deserializeFieldServer(getSerializedFilename(type, name));

			if (fs != null) {
				return fs;
			}
		}

		URL url = new URL(XMLUtilities.getNodeValue(fsElement, PROFILE));

		String group;
		try {
			group = XMLUtilities.getNodeValue(fsElement, GROUP);
		} catch (Exception x) {
			group = "";
		}

		if (type.equals(FIELD_SERVER)) {
			fs = new FieldServerFS(name, group, url);
		} else if (type.equals(NET_CAMERA)) {
			fs = new NetCamera(name, group, url);
		}

		return fs;
	}

	/**
	 * Parses the whole stream; the handler keeps the record whose Name equals fsName.
	 */
	private FieldServer createFieldServerSAX(InputStream is, String type, String fsName)
		throws ParserConfigurationException, IOException, SAXException {

		SAXParser parser = XMLUtilities.getSAXParser();

		FieldServerHandler fh = new FieldServerHandler(type, fsName);

		parser.parse(is, fh);

		return fh.getFieldServer();

	}

	/**
	 * bTag is true inside an element of the requested type. bName becomes true once that record's
	 * Name equals fsName, and only then are Profile and Group captured.
	 */
	private class FieldServerHandler extends DefaultHandler {

		private String tagName = "";
		private String type;
		private String fsName;
		private String name;
		private String profile;
		private String group;

		private boolean bTag;
		private boolean bName;

		private boolean bCharacter;

		public FieldServerHandler(String type, String fsName) {
			this.type = type;
			this.fsName = fsName;
		}

		public void startElement(String uri, String nodeName, String tag, Attributes attr)
			throws SAXException {

			if (tag.equals(type)) {
				bTag = true;
			} else if (bTag) {
				tagName = tag;
				bCharacter = true;
			}
		}

		public void characters(char[] ch, int start, int length)
			throws SAXException {

			String str = new String(ch, start, length);

			if (bTag) {
				if (tagName.equals(NAME)) {
					// Name is always captured inside a record. Profile and Group count only if
					// they come after a matching Name end tag; placed before Name, they are
					// ignored.
					name = (bCharacter ? "" : name) + str;
				} else if (bName) {
					if (tagName.equals(PROFILE)) {
						profile = (bCharacter ? "" : profile) + str;
					} else if (tagName.equals(GROUP)) {
						group = (bCharacter ? "" : group) + str;
					}
				}
				bCharacter = false;
			}
		}

		public void endElement(String uri, String nodeName, String tag)
			throws SAXException {

			// Leaving the record clears the match state but keeps profile and group. If several
			// records share the name, a later one's values replace the earlier ones.
			if (tag.equals(type)) {
				bTag = false;
				bName = false;
				name = null;
			} else if (tag.equals(NAME)) {
				if (bTag) {
					// Exact, case-sensitive comparison with the requested name.
					bName = name.equals(fsName);
				}
			}
			tagName = "";
		}

		/**
		 * Uses fsName rather than the parsed Name; the two are equal whenever a record matched.
		 */
		public FieldServer getFieldServer() {
			try {
				URL url = new URL(profile);

				if (type.equals(FIELD_SERVER)) {
					return new FieldServerFS(fsName, group, url);
				} else if (type.equals(NET_CAMERA)) {
					return new NetCamera(fsName, group, url);
				} else {
					return null;
				}

			} catch (MalformedURLException mue) {
				return null;
			}
		}
	}

	/**
	 * Tries the URL itself. On an I/O error it falls back to a classpath resource named by the URL
	 * path without its leading slash, relative to this class's package, e.g. path /a/b.xml gives
	 * a/b.xml. The result can be null.
	 */
	private InputStream openFile(URL url) {

		InputStream is;
		String urlstr;

		try {
			urlstr = url.toString();
			is = url.openStream();
			System.out.println(urlstr);

		} catch (IOException ioe) {
			System.out.println(ioe);
			urlstr = url.getFile().substring(1);
			is = getClass().getResourceAsStream(urlstr);
			System.out.println(urlstr + (is != null ? "" : " was not found."));
		}

		return is;
	}

	/**
	 * 一覧からフィールドサーバー／ネットワークカメラのプロファイルを取得し、ファイルに保存します。
	 */
	protected void saveFieldServerFiles() {

		// Downloads the list itself, then every profile URL it names for each type, into files
		// relative to the working directory.
		try {
			URL url = getFieldServerListURL();
			save(url);
			// The list is read again through openFile, not from the file just saved.
			Element e = XMLUtilities.readXML(openFile(url)).getDocumentElement();

			for (int i = 0; i < ALL.length; i++) {
				save(e, ALL[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void save(Element e, String type) {

		Element fs;

		// The element count is re-read on each pass. A failure on one profile is printed and the
		// loop continues.
		for (int i = 0; i < XMLUtilities.getElementCount(e, type); i++) {

			fs = XMLUtilities.getElement(e, type, i);

			try {
				save(new URL(XMLUtilities.getNodeValue(fs, PROFILE)));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Writes the URL path without its leading slash as a file under the working directory, e.g.
	 * /x/y.xml goes to x/y.xml, creating parent directories. An existing file is overwritten and
	 * reported as updated.
	 */
	private void save(URL url)
		throws IOException {

		URLConnection con = url.openConnection();

		File file = new File(url.getFile().substring(1));

		boolean updated = file.exists();

		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}

		// ISO-8859-1 maps each byte to one char and back, so the file keeps its own encoding.
		copy(new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.ISO_8859_1)),
			new BufferedWriter(new FileWriter(file, StandardCharsets.ISO_8859_1)));

		System.out.println(file.getAbsolutePath() + " was " + (updated ? "updated." : "created."));
	}

	private void copy(BufferedReader br, BufferedWriter bw)
		throws IOException {

		// Copies line by line, so each line, including the last, ends with the platform line
		// separator.
		String line = br.readLine();

		while (line != null) {
			bw.write(line);
			bw.newLine();
			line = br.readLine();
		}
		bw.close();
		br.close();
	}

	/**
	 * Writes each instance to /java/net/minofen/fieldserver/ser/ and its file name to
	 * ./ser/FieldServer.list, the list the constructor reads back as a resource.
	 */
	protected void serializeFieldServer() {

		// With the flag false, every instance is built from its Profile URL, not from older
		// serialized copies. The types-only overload reads the bundled list resource first.
		FieldServerProfileLoader fsl = new FieldServerProfileLoader();

		try {
			File serDir = new File("ser");
			if (!serDir.exists()) {
				serDir.mkdir();
			}

			// FileWriter truncates the list, so it names only what this run serialized.
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(serDir, "FieldServer.list")));

			for (int i = 0; i < ALL.length; i++) {
				FieldServer[] fs = fsl.listFieldServers(new String[] { ALL[i] }, false);
				serializeFieldServer(fs, ALL[i], bw);
			}
			bw.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private void serializeFieldServer(FieldServer[] fs, String type, BufferedWriter bw) {
		for (int i = 0; i < fs.length; i++) {
			try {
				// Writes under /java + SER while the list goes to ./ser; run from
				// /java/net/minofen/fieldserver/, these are the same directory. A name is listed
				// only after its object is written, so a failed write stays out of the list.
				File file = new File("/java" + SER + getSerializedFilename(type, fs[i].getName()));
				try (FileOutputStream fos = new FileOutputStream(file)) {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(fs[i]);
				}

				bw.write(file.getName());
				bw.newLine();

				System.out.println("serialised " + fs[i]);

			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Reads back ./ser/FieldServer.list and each file it names, merges entries with the same name,
	 * and writes ./ser/fsmap.xml with its entries in name order, since the map is a TreeMap.
	 */
	protected void googleMapsXML() {
		try {
			File file = new File("ser/FieldServer.list");
			BufferedReader in = new BufferedReader(new FileReader(file));

			String filename = in.readLine();
			Map<String, FieldServerGM> fsMap = new TreeMap<String, FieldServerGM>();

			while(filename != null) {
				try {
					FileInputStream fis = new FileInputStream("ser/" + filename);
					ObjectInputStream ois = new ObjectInputStream(fis);

					FieldServer fieldserver = (FieldServer) ois.readObject();

					String key = fieldserver.getName();
					// A field server and a camera with the same name become one element with both
					// links. The first file read supplies the position and place.
					if (fsMap.containsKey(key)) {
						fsMap.get(key).setFieldServer(fieldserver);
					} else {
						fsMap.put(key, new FieldServerGM(fieldserver));
					}

					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				filename = in.readLine();
			}
			in.close();

			// The writer's charset matches the encoding named in the declaration.
			BufferedWriter out = new BufferedWriter(new FileWriter(new File("ser/fsmap.xml"), Charset.forName("Shift_JIS")));
			out.write("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>");
			out.newLine();
			out.write("<fieldservers>");
			out.newLine();

			Iterator<FieldServerGM> iter = fsMap.values().iterator();
			while(iter.hasNext()) {
				out.write("  " + iter.next().getElement());
				out.newLine();
			}

			out.write("</fieldservers>");
			out.newLine();

			out.close();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * One entry of the map XML. Name, position and place come from the first instance; bFS and bNC
	 * record which kinds have been seen.
	 */
	private class FieldServerGM {
		private String name;
		private String profile;
		private String place;
		private double latitude;
		private double longitude;

		private boolean bFS;
		private boolean bNC;

		public FieldServerGM(FieldServer fs) {
			name = fs.getName();
			Place p = fs.getPlace();
			latitude = p.getLatitude();
			longitude = p.getLongitude();
			place = p.getPlaceName();

			setFieldServer(fs);
		}

		public String getName() {
			return name;
		}

		public void setFieldServer(FieldServer fs) {
			// An instance of neither kind sets no flag and adds no link.
			if (fs instanceof FieldServerFS) {
				bFS = true;
			} else if (fs instanceof NetCamera) {
				bNC = true;
			}
		}

		public String getElement() {
			// For example, name "A" with both kinds gives fs="fs.html?fs=A" and nc="nc.html?nc=A".
			// Name and place are escaped for the attribute values.
			return "<fieldserver name=\"" + escape(name) + "\" " 
				+ "latitude=\"" + String.valueOf(latitude) + "\" "
				+ "longitude=\"" + String.valueOf(longitude) + "\" "
				+ "place=\"" + escape(place) + "\" "
				+ (bFS ? "fs=\"fs.html?fs=" + escape(name) + "\" " : "")
				+ (bNC ? "nc=\"nc.html?nc=" + escape(name) + "\" " : "")
				+ "/>";
		}

		/**
		 * The ampersand is replaced first so the entities added by later replacements are not
		 * escaped again.
		 */
		private String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	/**
	 * "save" must run from /java/net/minofen/fieldserver/. "ser" prints the serialized instances,
	 * and anything else prints the live list.
	 */
	public static void main(String[] args) {

		// With no argument, the live list is printed.
		String option = (args.length > 0 ? args[0] : "");

		if (option.equals("save")) {
			System.out.println("/java/net/minofen/fieldserver/ に移動していますか。(y/n)");

			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				// Only an answer starting with lowercase "y" proceeds. The three steps must run in
				// this order, as each reads files the previous one wrote.
				if (in.readLine().startsWith("y")) {

					FieldServerProfileLoader fsl = new FieldServerProfileLoader();
					fsl.saveFieldServerFiles();
					fsl.serializeFieldServer();
					fsl.googleMapsXML();
				}
			} catch (IOException ioe) {}
		} else if (option.equals("ser")) {
			try {
				File file = new File("ser/FieldServer.list");
				BufferedReader in = new BufferedReader(new FileReader(file));
				String filename = in.readLine();
				while(filename != null) {
					try {
						FileInputStream fis = new FileInputStream("ser/" + filename);
						ObjectInputStream ois = new ObjectInputStream(fis);
						FieldServer obj = (FieldServer) ois.readObject();
						System.out.println(obj);

						fis.close();

					} catch (Exception e) {
						e.printStackTrace();
					}
					filename = in.readLine();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} else {
			FieldServerProfileLoader fsl = new FieldServerProfileLoader();
			// Goes through openFile on the remote list and builds every instance from its Profile
			// URL.
			FieldServer[] fs = fsl.listFieldServers(false);
			for (int i = 0; i < fs.length; i++) {
				System.out.println(fs[i]);
			}
		}
	}
}
