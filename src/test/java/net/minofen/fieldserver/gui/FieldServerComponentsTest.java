/*
 * Tests the Swing components of the field server GUI: chart layout, table mode changes, how read
 * failures are shown, and which threads read current data and load the selector. url gives a URL
 * with its own handler, so a test decides what each opening returns or throws, and can see which
 * thread opened it and whether the stream was closed. tsukuba gives a Tsukuba1 server whose
 * current data come from such a URL. selector gives a FieldServerSelector whose list load waits
 * until a future completes.
 */
package net.minofen.fieldserver.gui;

import static net.minofen.fieldserver.FieldServerDataSequenceTest.day;
import static net.minofen.fieldserver.FieldServerDataSequenceTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerDataSequence;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.FieldServerFSTest;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;

import org.junit.Test;

public class FieldServerComponentsTest {

	private static final ResourceBundle rb =ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

	private interface Opener {
		InputStream open() throws IOException;
	}

	/** A URL whose every opening gives what open gives, on the opening thread. */
	private static URL url(Opener open) throws Exception {
		// Passing the handler to this one URL avoids setting a global URL stream handler factory,
		// so the "test:" scheme works only for this URL.
		return new URL(null, "test:/", new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				return new URLConnection(u) {
					// connect does nothing, and each getInputStream call runs open again, so every
					// read is a fresh opening.
					public void connect() {
					}

					public InputStream getInputStream() throws IOException {
						return open.open();
					}
				};
			}
		});
	}

	/** Tsukuba1, its current data read from the given URL. */
	private static FieldServerFS tsukuba(URL current) throws Exception {
		// Only getCurrentDataURL is overridden; the profile is still read from the sample file.
		return new FieldServerFS("Tsukuba1", "Kanto", FieldServerFSTest.site("Tsukuba1/Tsukuba1.xml")) {
			public URL getCurrentDataURL() {
				return current;
			}
		};
	}

	/** A selector whose list arrives, empty, once release completes. */
	private static FieldServerSelector selector(CompletableFuture<Void> release) throws Exception {
		return new FieldServerSelector(url(() -> {
			// join blocks the loading thread until the test completes release, so the test
			// controls when the list arrives; the list names no servers.
			release.join();
			return new ByteArrayInputStream("<Field_Server_List/>".getBytes());
		}), "Field_Server");
	}

	private static void waitForColumns(FieldServerCurrentDataTable table) throws InterruptedException {
		// This polls up to 200 times, 50 ms apart (about 10 s), for the background read to give
		// columns. Auto update is then switched off so a later read cannot change the table during
		// the checks.
		for (int i =0; i < 200 && table.getColumnCount() == 0; i++) {
			Thread.sleep(50);
		}
		table.setAutoUpdate(false);
	}

	@Test(timeout =10000)
	public void allDataInOneColumn() throws Exception {
		FieldServerChart chart =new FieldServerChart(read("Sapporo1", day(12, 1), day(12, 3)), Duration.ONE_HOUR, 1);
		// Temperature, Humidity, Solar_Radiation and Rain, one under another, with no blank between.
		assertEquals(4, ((Container)chart.getComponent(0)).getComponentCount());
	}

	@Test
	public void modeChangeKeepsTheLaterSequenceOrClearedTable() throws Exception {
		FieldServerDataSequence seq =read("Sapporo1", day(12, 1), day(12, 3));
		FieldServerDataTable table =new FieldServerDataTable(seq);
		// The two-hour data are set after the table was built with seq, and changing the mode must
		// keep them: two days at two hours give 24 rows.
		table.setData(seq, new Duration(2, DurationUnit.HOUR));
		table.setShowMainDataOnly(true);
		assertEquals(24, table.getRowCount());
		table.clearData();
		// After clearData, changing the mode must not bring the old data back, so there are no
		// columns.
		table.setShowMainDataOnly(false);
		assertEquals(0, table.getColumnCount());
	}

	@Test
	public void failureWithoutMessageShowsTheReadFailedMessage() throws Exception {
		String failed =rb.getString("DataReadFailed");
		FieldServerDataSequence unread =new FieldServerDataSequence(tsukuba(null), new Interval(day(12, 1), day(12, 3))) {
			{
				// The instance initializer sets the inherited exception to an IOException with no
				// message before anything is read, so the components see a failed sequence whose
				// message is null.
				exception =new IOException();
			}
		};
		FieldServerChart chart =new FieldServerChart(unread, Duration.ONE_HOUR, 2);
		// The first panel of the chart holds a JLabel that shows the DataReadFailed text in place
		// of the missing message.
		assertEquals(failed, ((JLabel)((Container)chart.getComponent(0)).getComponent(0)).getText());
		assertEquals(failed, new FieldServerDataTable(unread, Duration.ONE_HOUR).getColumnName(0));

		// Every opening throws, so the background read fails and the only column title is the
		// failure text.
		FieldServerCurrentDataTable current =new FieldServerCurrentDataTable(tsukuba(url(() -> {
			throw new IOException();
		})));
		waitForColumns(current);
		assertEquals(failed, current.getModel().getColumnName(0));
	}

	@Test
	public void currentDataAreReadOffTheEventThreadAndClosed() throws Exception {
		byte[] page =Files.readAllBytes(Paths.get("stubs/site/fieldserver/monitor/Tsukuba1/Tsukuba1.htm"));
		AtomicInteger opened =new AtomicInteger(), closed =new AtomicInteger();
		AtomicBoolean onEventThread =new AtomicBoolean();
		FieldServerCurrentDataTable current =new FieldServerCurrentDataTable(tsukuba(url(() -> {
			opened.incrementAndGet();
			if (EventQueue.isDispatchThread()) {
				onEventThread.set(true);
			}
			// The stream counts its close calls, so the test can check that every opened stream
			// was closed.
			return new ByteArrayInputStream(page) {
				public void close() {
					closed.incrementAndGet();
				}
			};
		})));
		waitForColumns(current);
		assertEquals("2.9 C", FieldServerFSTest.rows(current.getModel()).get("Temperature"));
		// No opening happened on the event dispatch thread, and opens and closes match one for
		// one.
		assertFalse(onEventThread.get());
		assertEquals(opened.get(), closed.get());
	}

	@Test
	public void loadedListReachesTheSelectorOnTheEventThread() throws Exception {
		CompletableFuture<Void> release =new CompletableFuture<Void>();
		FieldServerSelector selector =selector(release);
		AtomicBoolean onEventThread =new AtomicBoolean();
		// The listener records whether the "model" change fired on the event dispatch thread.
		selector.addPropertyChangeListener("model", e -> onEventThread.set(EventQueue.isDispatchThread()));
		release.complete(null);
		selector.listFieldServers();
		// An empty invokeAndWait returns only after the events queued before it have run, so a
		// model change posted to the event thread has been seen by then.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(onEventThread.get());
	}

	@Test
	public void choiceAfterSetFieldServersIsApplied() throws Exception {
		CompletableFuture<Void> release =new CompletableFuture<Void>();
		FieldServerSelector selector =selector(release);
		FieldServer tsukuba =tsukuba(null);
		FieldServer sapporo =new FieldServerFS("Sapporo1", "Hokkaido", FieldServerFSTest.site("Sapporo1/Sapporo1.xml"));
		selector.setFieldServers(new FieldServer[] {tsukuba, sapporo});
		// The list load is still blocked while servers are set and one is chosen. Releasing it
		// afterwards lets the empty list arrive, and the choice made after setFieldServers must
		// still be selected, with the selector enabled.
		selector.setSelectedFieldServer(tsukuba);
		release.complete(null);
		assertSame(tsukuba, selector.getSelectedFieldServer());
		assertTrue(selector.isEnabled());
	}
}
