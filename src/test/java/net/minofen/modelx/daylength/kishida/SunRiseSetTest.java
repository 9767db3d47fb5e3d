package net.minofen.modelx.daylength.kishida;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import net.minofen.data.Latitude;
import net.minofen.data.Longitude;

import org.junit.Test;

public class SunRiseSetTest {

	@Test
	public void dayLengthAtSolsticesFromBundledTable() {
		assertEquals(14.6, SunRiseSet.dayLength(new Latitude(36.), 172), 0.05);
		assertEquals(9.7, SunRiseSet.dayLength(new Latitude(36.), 355), 0.05);
	}

	@Test
	public void riseAndTransitFollowTheEquationOfTimeInTokyoZone() {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			// In March the equation of time is negative, so Angle keeps it near 360 and the result
			// needs the same +360 as NetCameraImageList applies.
			double rise = SunRiseSet.sunRise(new Latitude(36.), new Longitude(140.), 80);
			assertEquals(5.71, rise < 0 ? rise + 360 : rise, 0.03);
			// Early November the sun transits about 16 minutes before mean noon.
			assertEquals(11.73, SunRiseSet.southing(new Longitude(135.), 307), 0.03);
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
