/*
 * Tests SequenceComplement.complementAll, which fills the empty steps of an hourly sequence and
 * returns a Devoid record of what it filled. Both tests use a four-hour range starting at T0 with
 * values only at steps 0 and 3. Steps 1 and 2 start empty, so both tests expect full coverage
 * afterwards and two filled entries.
 */
package net.minofen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Date;

import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;
import net.minofen.physical.Period;
import net.minofen.physical.SummaryHistory;
import net.minofen.physical.SummaryHistoryElement;
import net.minofen.physical.SummaryKind;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.util.SequenceU;
import net.minofen.util.SequenceUtilities;
import net.minofen.weatherData.RainImpl;

import org.junit.Test;

public class SequenceComplementTest {

	private static final Date T0 = new Date(1000000000000L);

	/** The k-th hourly step from T0. */
	private static Interval step(int k) {
		// Step k starts k hours after T0 and lasts one hour, so step(4).getStart() is the end of a
		// four-step range.
		return new Interval(new Duration(k, DurationUnit.HOUR).addToDate(T0), Duration.ONE_HOUR);
	}

	private static SummaryHistory hourly(SummaryKind kind) {
		SummaryHistory history = new SummaryHistory();
		// The history has a single one-hour element with the given kind, which tells the store how
		// its hourly values are summarised.
		history.addHistoryElement(new SummaryHistoryElement(Duration.ONE_HOUR, kind));
		return history;
	}

	@Test
	public void complementAllFillsRainGapAndRecordsIt() {
		RainImpl rain = new RainImpl(new Interval(T0, step(4).getStart()), hourly(SummaryKind.TOTAL), "rain");
		rain.putRainfallOverInterval(step(0), 1);
		rain.putRainfallOverInterval(step(3), 3);

		Devoid devoid = SequenceComplement.complementAll(rain, SequenceComplement.C_AVERAGE);

		// A coverage of 1.0 means no part of the range is left without a value after
		// complementing.
		assertEquals(1.0, SequenceUtilities.getJigsawQuantity(new SequenceU(rain), rain.getDateRange()).getCoverage(), 1e-9);
		assertEquals(2, devoid.getDevoidData().length);
		// step 1: 1 one step back, 3 two steps ahead: (1*2 + 3*1) / 3
		assertEquals(5.0 / 3, devoid.getDevoidData()[0].getComplementValue(), 1e-6);
		// The first line of the Devoid text must name "Rain" and both ends of step 1 in the
		// default DateFormat, so the check follows the JVM's default locale.
		String first = devoid.toString().split("\n")[0];
		DateFormat df = DateFormat.getDateTimeInstance();
		assertTrue(first, first.contains("Rain") && first.contains(df.format(step(1).getStart()))
				&& first.contains(df.format(step(1).getEnd())));
	}

	/**
	 * The timeout makes the test fail, instead of hang, if complementing an endless period never
	 * stops.
	 */
	@Test(timeout = 10000)
	public void complementAllOverAPeriodWithNoEndStopsAtTheSequencesEnd() {
		SynchronousStoreImpl store = new SynchronousStoreImpl(
				new Interval(T0, step(4).getStart()), hourly(SummaryKind.AVERAGE), "t");
		store.putValueOverInterval(step(0), 10);
		store.putValueOverInterval(step(3), 40);
		SequenceU seq = new SequenceU(store, SummaryKind.AVERAGE);

		// The period starts at step 1 with no end, so filling has to stop at the store's own range
		// end, after step 3.
		Devoid devoid = SequenceComplement.complementAll(seq, new Period(step(1).getStart(), true), SequenceComplement.C_AVERAGE);

		assertEquals(1.0, SequenceUtilities.getJigsawQuantity(seq, store.getDateRange()).getCoverage(), 1e-9);
		assertEquals(2, devoid.getDevoidData().length);
	}
}
