package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;

import org.junit.Test;

public class NetCameraTest {

	@Test
	public void listsADaysImagesAndItsDaylightOnes() throws Exception {
		TimeZone zone =TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			NetCamera nc =new NetCamera("CamTsukuba", "Kanto", FieldServerFSTest.site("CamTsukuba/CamTsukuba.xml"));
			Calendar day =Calendar.getInstance();
			day.clear();
			day.set(2026, Calendar.DECEMBER, 1);
			assertEquals("NC-300 (1.2)", nc.getModel());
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
			assertArrayEquals(new String[] {"202612010600.jpg", "202612010800.jpg", "202612011000.jpg"},
					list.listSpecifiedTimeImageFilenames(oneDay, 7 + 20 / 60.0, NetCameraImageList.NEAR, 3));
			assertEquals("202612010000.jpg", list.listImageFilenames(day)[0]);
			assertArrayEquals(new String[] {"202612011400.jpg", "202612011600.jpg"},
					list.listSpecifiedTimeImageFilenames(oneDay, 13, NetCameraImageList.AFTER, 2));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
