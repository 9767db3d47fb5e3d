/*
 * Tests formatting of quantities that carry a coverage, the English names of data elements, and
 * the conversion of ddmmss angles to decimal degrees.
 */
package net.minofen.text;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import net.minofen.data.Angle;
import net.minofen.data.DataElement;
import net.minofen.physical.JigsawQuantity;

import org.junit.Test;

public class JigsawQuantityFormatTest {

	@Test
	public void formatsCoveredAmountsAndMarksMissingOnes() {
		JigsawQuantityFormat f = new JigsawQuantityFormat("0.0", "-");
		// 12.34 with the pattern "0.0" gives "12.3"; NaN with zero coverage gives the missing
		// mark.
		assertEquals("12.3", f.format(new JigsawQuantity(12.34, 0.5)));
		assertEquals("-", f.format(new JigsawQuantity(Double.NaN, 0)));

		Locale locale = Locale.getDefault();
		// The default locale is forced to English and restored in finally, so that other tests see
		// the original.
		Locale.setDefault(Locale.ENGLISH);
		try {
			assertEquals("Latitude", DataElement.LATITUDE.toString());
			assertEquals("Longitude", DataElement.LONGITUDE.toString());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void ddmmssAnglesKeepTheirSign() {
		// -334830 is 33° 48' 30", which gives 33 + 48/60 + 30/3600 = 33.808333 with the sign kept;
		// likewise 135 + 30/60 + 25.5/3600 = 135.507083.
		assertEquals(-33.808333, Angle.toDecimal(-334830.0), 1e-6);
		assertEquals(135.507083, Angle.toDecimal(1353025.5), 1e-6);
	}
}
