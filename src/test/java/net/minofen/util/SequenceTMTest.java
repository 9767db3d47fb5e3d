/*
 * Tests that the summary kind and the bracketed unit are chosen by weather sequence type. Rain is
 * expected to be totalled in mm and the ScalarMaxMinImpl sequence to be averaged. Solar radiation
 * is expected in MJ/m2 by default and in W/m2 when averaged.
 */
package net.minofen.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SummaryHistoryElement;
import net.minofen.physical.SummaryKind;
import net.minofen.weatherData.RainImpl;
import net.minofen.weatherData.ScalarMaxMinImpl;
import net.minofen.weatherData.SolarRadiationImpl;

import org.junit.Test;

public class SequenceTMTest {

	/**
	 * A one-day interval from a fixed instant, shared by every sequence built here.
	 */
	private static final Interval DAY = new Interval(new Date(1000000000000L), Duration.ONE_DAY);

	/**
	 * A history with a single hourly-average step, so the kind each type chooses does not depend
	 * on a differing history.
	 */
	private static SummaryHistory hourly() {
		SummaryHistory history = new SummaryHistory();
		history.addHistoryElement(new SummaryHistoryElement(Duration.ONE_HOUR, SummaryKind.AVERAGE));
		return history;
	}

	@Test
	public void weatherSequencesGetKindAndBracketedUnitByType() {
		RainImpl rain = new RainImpl(DAY, hourly(), "rain");
		assertEquals(SummaryKind.TOTAL, new SequenceU(rain).getSummarize());
		assertEquals(SummaryKind.AVERAGE, new SequenceU(new ScalarMaxMinImpl(DAY, hourly(), "air")).getSummarize());
		assertEquals("(mm)", new SequenceTM(rain).getUnit());
		SolarRadiationImpl solar = new SolarRadiationImpl(DAY, hourly(), "solar");
		assertEquals("(MJ/m2)", new SequenceTM(solar).getUnit());
		// Passing AVERAGE explicitly is expected to change the solar unit from MJ/m2 to W/m2.
		assertEquals("(W/m2)", new SequenceTM(solar, SummaryKind.AVERAGE).getUnit());
	}
}
