package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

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
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
