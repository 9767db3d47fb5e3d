// Stand-in for the map renderer server (not a map): an RMI registry on 127.0.0.1:1099 binding "chizubroker" that gives session ids and a plain image of the requested size.

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minofen.chizudata.ChizuBroker;
import net.minofen.chizudata.ChizuImage;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.chizudata.ChizuResult;
import net.minofen.genericBroker.DataSourceDetail;
import net.minofen.physical.GeographicalArea;

/**
 * Start from the project folder after the main classes are built:
 *   java -cp target/classes stubs/ChizuBrokerServer.java
 * It holds no data sources: lists are empty, getSourceDetail and logins refuse every source.
 */
public class ChizuBrokerServer implements ChizuBroker {

	/** Kept so the registry and the broker are not collected while the server runs. */
	private static Registry registry;
	private static ChizuBrokerServer broker;

	private final Set<String> sessions =Collections.synchronizedSet(new HashSet<String>());

	public static void main(String[] args) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// Both the registry and the broker listen on the loopback address only.
		RMIServerSocketFactory loopback =port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
		broker =new ChizuBrokerServer();
		ChizuBroker stub =(ChizuBroker) UnicastRemoteObject.exportObject(broker, 0, null, loopback);
		registry =LocateRegistry.createRegistry(Registry.REGISTRY_PORT, null, loopback);
		registry.rebind("chizubroker", stub);
		System.out.println("Map broker stand-in bound as rmi://127.0.0.1:1099/chizubroker");
	}

	private void checkSession(String sessionId) {
		if (!sessions.contains(sessionId))
			throw new IllegalArgumentException("unknown session: " + sessionId);
	}

	public String getConnection(String user, String language, String country, String code) {
		String id =UUID.randomUUID().toString();
		sessions.add(id);
		System.out.println("session " + id + " for " + user + " (" + language + "_" + country + ", " + code + ")");
		return id;
	}

	public void disconnect(String sessionId) {
		if (!sessions.remove(sessionId))
			throw new IllegalArgumentException("unknown session: " + sessionId);
		System.out.println("session " + sessionId + " closed");
	}

	public ChizuResult getChizu(String sessionId, ChizuRequest request) {
		checkSession(sessionId);
		Rectangle size =request.getSize();
		BufferedImage image =new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g =image.createGraphics();
		g.setColor(new Color(0xe0, 0xe8, 0xd8));
		g.fillRect(0, 0, size.width, size.height);
		g.dispose();
		ByteArrayOutputStream out =new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.out.println("image " + size.width + "x" + size.height + " for session " + sessionId);
		return new ChizuResult(new ChizuImage(out.toByteArray()));
	}

	public DataSourceDetail[] listSourceDetails(String sessionId) {
		checkSession(sessionId);
		return new DataSourceDetail[0];
	}

	public DataSourceDetail[] listSourceDetails(String sessionId, GeographicalArea area) {
		checkSession(sessionId);
		return new DataSourceDetail[0];
	}

	public DataSourceDetail getSourceDetail(String sessionId, String source) {
		checkSession(sessionId);
		throw new IllegalArgumentException("unknown source: " + source);
	}

	public boolean loginToDataSource(String sessionId, String source) {
		checkSession(sessionId);
		return false;
	}

	public boolean loginToDataSource(String sessionId, String source, String login) {
		checkSession(sessionId);
		return false;
	}

	public boolean loginToDataSource(String sessionId, String source, String login, String password) {
		checkSession(sessionId);
		return false;
	}

	public boolean alreadyLoggedIn(String sessionId, String source) {
		checkSession(sessionId);
		return false;
	}

	public void logOutOfSource(String sessionId, String source) {
		checkSession(sessionId);
	}

	public void logOutOfAllSources(String sessionId) {
		checkSession(sessionId);
	}
}
