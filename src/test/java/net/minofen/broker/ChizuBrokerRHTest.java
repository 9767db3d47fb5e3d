/*
 * Tests ChizuBrokerRH against an in-process RMI registry serving TestBroker, and tests its HTTP
 * fallback. The static block sets the RMI server hostname before anything is exported. bind picks
 * a free port, creates a registry on it that listens on loopback, and exports and binds the broker
 * there; unbind unexports both after every test has run. Each test builds its own ChizuBrokerRH
 * from url, but all of them share the one broker and its session set.
 */
package net.minofen.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minofen.chizudata.ChizuBroker;
import net.minofen.chizudata.ChizuImage;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.chizudata.ChizuResult;
import net.minofen.genericBroker.DataSourceDetail;
import net.minofen.genericBroker.GenericBrokerHTTP;
import net.minofen.genericBroker.GenericBrokerRMI;
import net.minofen.physical.GeographicalArea;
import net.minofen.physical.Location2D;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChizuBrokerRHTest {

	static {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
	}

	/** Gives sessions and plain PNG images of the requested size, as the map broker stand-in does. */
	static class TestBroker implements ChizuBroker {
		/**
		 * The set is synchronized because RMI calls may arrive on different threads.
		 */
		final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
		public String getConnection(String user, String language, String country, String code) {
			// Ids come from the set's current size: an empty set gives "session0", and with that
			// one held the next is "session1".
			String id = "session" + sessions.size();
			sessions.add(id);
			return id;
		}
		public void disconnect(String sessionId) {
			// Disconnecting an id the broker does not hold throws, so a handler sending a wrong or
			// repeated id makes the test fail.
			if (!sessions.remove(sessionId))
				throw new IllegalArgumentException(sessionId);
		}
		public ChizuResult getChizu(String sessionId, ChizuRequest request) {
			Rectangle size = request.getSize();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				// A blank RGB image of the requested width and height is encoded as PNG, so the
				// client side can decode it and only the dimensions are meaningful.
				ImageIO.write(new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB), "png", png);
			} catch (IOException e) {
				// IOException is wrapped as unchecked because this method declares no checked
				// exception.
				throw new IllegalStateException(e);
			}
			return new ChizuResult(new ChizuImage(png.toByteArray()));
		}
		public boolean loginToDataSource(String sessionId, String source, String login, String password) {
			// Only the exact triple "source", "login", "password" succeeds, so a true result shows
			// that all three arguments arrived unchanged over RMI.
			return "source".equals(source) && "login".equals(login) && "password".equals(password);
		}
		public boolean loginToDataSource(String sessionId, String source, String login) { return false; }
		public boolean loginToDataSource(String sessionId, String source) { return false; }
		public DataSourceDetail[] listSourceDetails(String sessionId) { return null; }
		public DataSourceDetail[] listSourceDetails(String sessionId, GeographicalArea area) { return null; }
		public DataSourceDetail getSourceDetail(String sessionId, String source) { return null; }
		public boolean alreadyLoggedIn(String sessionId, String source) { return false; }
		public void logOutOfSource(String sessionId, String source) {}
		public void logOutOfAllSources(String sessionId) {}
	}

	private static TestBroker broker;
	private static Registry registry;
	private static String url;

	@BeforeClass
	public static void bind() throws Exception {
		int port;
		// Opening a server socket on port 0 lets the system choose a free port; try-with-resources
		// closes it at once so the registry can take the number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Each server socket binds only to the loopback address, so neither the registry nor the
		// broker listens on other interfaces.
		RMIServerSocketFactory loopback = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
		broker = new TestBroker();
		registry = LocateRegistry.createRegistry(port, null, loopback);
		// exportObject with port 0 lets the broker listen on any free port through the same
		// loopback factory, and rebind replaces any earlier binding of the name.
		registry.rebind("chizubroker", UnicastRemoteObject.exportObject(broker, 0, null, loopback));
		url = "rmi://127.0.0.1:" + port + "/";
	}

	@AfterClass
	public static void unbind() throws Exception {
		// Passing true forces the unexport even if calls are still running, so leftover RMI
		// listeners do not outlive the test class.
		UnicastRemoteObject.unexportObject(broker, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	@Test
	public void getsImageOfRequestedSizeAndDisconnects() throws Exception {
		ChizuBrokerRH rh = new ChizuBrokerRH(url);
		String session = rh.getSessionID();
		// The constructor must already have connected, since the id it holds is one the broker
		// issued.
		assertTrue(broker.sessions.contains(session));
		// TestBroker reads only the Rectangle from the request; the location, the number and the
		// language are passed through but not used by it.
		BufferedImage image = rh.getChizu(new ChizuRequest(new Location2D(36.0, 140.1), new Rectangle(300, 200), 25000, "ja", null))
				.getImage().getBufferedImage();
		assertEquals(300, image.getWidth());
		assertEquals(200, image.getHeight());
		rh.disconnect();
		// After disconnect the handler holds no session id, and the broker has removed the old
		// one.
		assertNull(rh.getSessionID());
		assertFalse(broker.sessions.contains(session));
	}

	@Test
	public void loginWithPasswordSendsTheSourceOverRMI() throws Exception {
		ChizuBrokerRH rh = new ChizuBrokerRH(url);
		assertTrue(rh.loginToDataSource("source", "login", "password"));
		rh.disconnect();
	}

	@Test
	public void httpFallbackGetsTheGivenPort() {
		// A one-element array lets the anonymous subclass record the port it was given.
		int[] port = {0};
		try {
			// Creating the RMI side always throws and creating the HTTP side returns null, so
			// neither transport connects and the constructor must end with BrokerException.
			new ChizuBrokerRH(url, "127.0.0.1", 8080, "user", Locale.ENGLISH, "UTF-8") {
				protected GenericBrokerRMI createBrokerRMI(String u) throws RemoteException {
					throw new RemoteException("no RMI");
				}
				protected GenericBrokerHTTP createBrokerHTTP(String host, int p) {
					port[0] = p;
					return null;
				}
			};
			fail("no transport connected");
		} catch (BrokerException expected) {
			// The port reached the HTTP factory unchanged from the constructor's fourth argument,
			// 8080.
			assertEquals(8080, port[0]);
		}
	}
}
