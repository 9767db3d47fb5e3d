/*
 * Tests NetCamera on a sample profile, image list and day page. The cases cover reading the model
 * and the current image URL, listing one day's images, filtering them to daylight, and picking
 * images near, after or around a given hour. They also check that the date pattern comes from a
 * profile action, and that a day page which failed to load is read again later. The first test
 * changes the JVM default time zone and restores it in finally.
 */
package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.TimeZone;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NetCameraTest {

	@Rule
	public TemporaryFolder tmp =new TemporaryFolder();

	@Test
	public void listsADaysImagesAndItsDaylightOnes() throws Exception {
		TimeZone zone =TimeZone.getDefault();
		// A fixed zone makes image times and the daylight filter independent of the machine's
		// zone, and restoring it in finally keeps the change out of other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			NetCamera nc =new NetCamera("CamTsukuba", "Kanto", FieldServerFSTest.site("CamTsukuba/CamTsukuba.xml"));
			Calendar day =Calendar.getInstance();
			// After clear, set gives local midnight of the sample day in that zone.
			day.clear();
			day.set(2026, Calendar.DECEMBER, 1);
			assertEquals("NC-300 (1.2)", nc.getModel());
			// The current image is the one the profile's Data names, not one beside the profile.
			assertEquals("http://fsmonitor.example/fieldserver/monitor/CamTsukuba/CamTsukuba.jpg",
					nc.getCurrentDataURL().toString());
			// The filenames run every two hours from 0000 to 2200, which makes 12 images.
			assertEquals(12, nc.listImageFilenames(day).length);
			assertTrue(nc.hasOriginalImage(day));
			assertEquals(FieldServerFSTest.site("CamTsukuba/org_202612/20261201/202612010000.jpg"), nc.getOriginalImageURL(day));
			// The sun is up from about 6:30 to 16:30 in Tsukuba on 1 December.
			assertArrayEquals(new String[] {"202612010800.jpg", "202612011000.jpg", "202612011200.jpg",
					"202612011400.jpg", "202612011600.jpg"},
					nc.getNetCameraImageList().listNoonNightImageFilenames(day, true));

			// NEAR leaves the day's list in time order for the calls after it.
			NetCameraImageList list =nc.getNetCameraImageList();
			Interval oneDay =new Interval(day.getTime(), Duration.ONE_DAY);
			// 7 + 20/60.0 is 7:20 in hours. The three nearest images are 0800 (40 min away), 0600
			// (80 min) and 1000 (160 min), and they come back in time order.
			assertArrayEquals(new String[] {"202612010600.jpg", "202612010800.jpg", "202612011000.jpg"},
					list.listSpecifiedTimeImageFilenames(oneDay, 7 + 20 / 60.0, NetCameraImageList.NEAR, 3));
			// The day's full list still starts at 0000 after the NEAR call, so that call has not
			// left the list sorted by distance.
			assertEquals("202612010000.jpg", list.listImageFilenames(day)[0]);
			// AFTER takes the first two images later than 13:00, which are 1400 and 1600.
			assertArrayEquals(new String[] {"202612011400.jpg", "202612011600.jpg"},
					list.listSpecifiedTimeImageFilenames(oneDay, 13, NetCameraImageList.AFTER, 2));
			// CENTER at the day's last image takes the images there are.
			assertArrayEquals(new String[] {"202612012000.jpg", "202612012200.jpg"},
					list.listSpecifiedTimeImageFilenames(oneDay, 22, NetCameraImageList.CENTER, 3));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void profileActionWithoutFormatIsPassedOver() throws Exception {
		NetCamera nc =new NetCamera("CamTsukuba", "Kanto", FieldServerFSTest.site("CamTsukuba/CamTsukuba.xml"));
		// The first Action has no Format and must be passed over. The second Action's path gives
		// the pattern.
		String xml ="<Field_Server><Parameter/><Basic_Data/><Field_Server_Agent>"
				+"<Action><Name>Mail</Name></Action>"
				+"<Action><Format>C:\\fsmonitor\\monitor\\CamTsukuba\\yyyyMMddHH.jpg</Format></Action>"
				+"</Field_Server_Agent></Field_Server>";
		nc.readProfileDOM(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// The pattern is the last path segment with ".jpg" removed.
		assertEquals("yyyyMMddHH", nc.getDateFormatPattern());
	}

	@Test
	public void dayPageThatCouldNotBeReadIsReadAgain() throws Exception {
		Path site =Paths.get(FieldServerFSTest.site("CamTsukuba/").toURI());
		// Only the profile and the list are copied, so the day page the list names is missing at
		// first.
		File dir =tmp.newFolder("CamTsukuba");
		Files.copy(site.resolve("CamTsukuba.xml"), dir.toPath().resolve("CamTsukuba.xml"));
		Files.copy(site.resolve("CamTsukuba_List.xml"), dir.toPath().resolve("CamTsukuba_List.xml"));
		NetCamera nc =new NetCamera("CamTsukuba", "Kanto", new File(dir, "CamTsukuba.xml").toURI().toURL());
		Calendar day =Calendar.getInstance();
		day.clear();
		day.set(2026, Calendar.DECEMBER, 1);
		// The list names the day, but its page can't be read yet.
		assertEquals(0, nc.listImageFilenames(day).length);
		// The month folder and page are added after the failed call. Getting 12 images on the
		// second call shows the failure was not kept as an empty day.
		tmp.newFolder("CamTsukuba", "202612");
		Files.copy(site.resolve("202612/20261201.htm"), dir.toPath().resolve("202612/20261201.htm"));
		assertEquals(12, nc.listImageFilenames(day).length);
	}
}
