package net.minofen.data;

import java.util.Date;

import net.minofen.physical.Duration;
import net.minofen.physical.Interval;
import net.minofen.physical.JigsawQuantity;
import net.minofen.physical.Period;
import net.minofen.physical.Sequence;
import net.minofen.physical.SynchronousStoreImpl;
import net.minofen.util.SequenceU;
import net.minofen.util.SequenceUtilities;
import net.minofen.weatherData.MetSequence;
import net.minofen.weatherData.MultiImpl;
import net.minofen.weatherData.RHImpl;
import net.minofen.weatherData.RadiationKind;
import net.minofen.weatherData.RainImpl;
import net.minofen.weatherData.ScalarImpl;
import net.minofen.weatherData.ScalarMaxMinImpl;
import net.minofen.weatherData.ScalarMaxMinMeanImpl;
import net.minofen.weatherData.SolarRadiationImpl;
import net.minofen.weatherData.SunshineImpl;
import net.minofen.weatherData.WindImpl;

/**
 * シーケンスの欠測を補完します。
 */
public class SequenceComplement {

  /**
   * 算出した前後の値の平均で補完します。
   */
  public static final int C_AVERAGE = 11;

  /**
   * 補完された箇所を記録しつつ、シーケンスをすべて補完します。<br>
   * 引数で指定したシーケンスを直接補完します。
   *
   * @param seq 欠損を取り除くシーケンス。<br>
   * @param method_c 補完方法。<br>
   * @return 欠測した箇所の補完値の情報。<br>
   * @see #complement
   */
  public static Devoid complementAll(MetSequence seq, int method_c) {
    return complementAll(new SequenceU(seq), method_c);
  }

  /**
   * 引数で指定した Period の範囲内で、
   * シーケンスを補完します。<br>
   * 引数で指定したシーケンスを直接補完します。
   *
   * @param seq 欠損を取り除くシーケンス。<br>
   * @param dr 範囲指定をする Period。<br>
   * @param method_c 欠測値の補完の仕方。<br>
   * @return 欠測した箇所の補完値の情報。<br>
   * @see #complement
   */
  public static Devoid complementAll(MetSequence seq, Period dr, int method_c) {
    return complementAll(new SequenceU(seq), dr, method_c);
  }

  /**
   * シーケンスの全範囲で、シーケンスを補完します。<br>
   * 引数で指定したシーケンスを直接補完します。
   *
   * @param seq 欠損を取り除くシーケンス。<br>
   * @param method_c 欠測値の補完の仕方。<br>
   * @return 欠測した箇所の補完値の情報。<br>
   * @see #complement
   */
  public static Devoid complementAll(SequenceU seq, int method_c) {
    // The range defaults to the sequence's own date range.
    return complementAll(seq, seq.getDateRange(), method_c);
  }

  /**
   * 引数で指定した Period の範囲内で、
   * シーケンスを補完します。<br>
   * 引数で指定したシーケンスを直接補完します。
   *
   * @param seq 欠損を取り除くシーケンス。<br>
   * @param dr 範囲指定をする Period。<br>
   * @param method_c 欠測値の補完の仕方。<br>
   * @return 欠測した箇所の補完値の情報。<br>
   * @see #complement
   */
  public static Devoid complementAll(SequenceU seq, Period dr, int method_c) {
    Devoid deError = new Devoid();
    // With no valid data anywhere there is nothing to average from; the empty Devoid is returned
    // and the sequence is untouched.
    if (SequenceUtilities.getJigsawQuantity(seq, seq.getDateRange()).getCoverage() == 0) return deError;

    Duration dura = seq.getResolution();
    Sequence sequenceOri = seq.getSequence();

    Date date;
    // A period without a start begins at the start of the underlying sequence, and one without an
    // end ends at its end.
    if (dr.hasBeginning()) date = dr.getStart();
    else date = sequenceOri.getDateRange().getStart();
    if (!dr.hasEnd()) dr = new Interval(date, sequenceOri.getDateRange().getEnd());
    Interval interv = new Interval(date, dura);
    while (dr.coincidesWith(interv)) {
      // Coverage of zero or less means this step is missing.
      if (SequenceUtilities.getJigsawQuantity(seq, interv).getCoverage() <= 0f) {   //欠損があれば
        try {
          double dvalue = complement(seq, interv, method_c);        //補完値を算出
          // Narrowed to float for storage in the sequence.
          putValue(sequenceOri, interv, (float) dvalue);              //補完値を代入
          if (sequenceOri instanceof MetSequence)     //欠損値の集計をする
            deError.add(((MetSequence) sequenceOri).getSequenceElement(), interv, dvalue);
          else
            deError.add(sequenceOri.getName(), interv, dvalue);
        }
        catch (IllegalArgumentException ee) {     //補完できなかった場合
          // The first failure, from an unknown method or an unsupported sequence type, stops the
          // loop. Steps filled before it stay written and stay listed in the returned Devoid.
          System.out.println(ee);
          return deError;
        }
      }
      // Each step starts at the previous end, so steps tile the range without gaps.
      interv = new Interval(interv.getEnd(), dura);            //次のインターバルへ進める
    }
    return deError;
  }

  /**
   * 指定したインターバルでのシーケンスの欠測値を補完します。
   *
   * @param seq 対象となる {@code MetSequence}。<br>
   * @param interval 補完するインターバル。<br>
   * @param method_c 補完方法。<br>
   * @return 補完値。<br>
   * @see MetSequence
   * @see Interval
   */
  public static double complement(MetSequence seq, Interval interval, int method_c) {
    return complement(new SequenceU(seq), interval, method_c);
  }

  /**
   * 指定したインターバルでのシーケンスの欠測値を補完します。
   *
   * @param seq 対象となるシーケンス。<br>
   * @param interval 補完するインターバル。<br>
   * @param method_c 補完方法。<br>
   * @return 補完値。<br>
   * @exception IllegalArgumentException 補完方法が不明な場合。
   * @see Interval
   */
  public static double complement(SequenceU seq, Interval interval, int method_c) {
    // Only C_AVERAGE is supported; any other code throws, and complementAll catches that and
    // stops.
    switch (method_c) {
      case C_AVERAGE:
        return averageComplement(seq, interval);
      default:
        throw new IllegalArgumentException("method_c = " + method_c);
    }
  }

  /**
   * 指定したインターバルの前後で最も近い有効な値を、距離に応じて重み付けした平均で補完値を求めます。
   *
   * @param seq 対象となるシーケンス。<br>
   * @param interval 補完するインターバル。<br>
   * @return 補完値。前後とも有効な値がない場合は Double.NaN。
   */
  public static double averageComplement(SequenceU seq, Interval interval) {
    double belValue = Double.NaN, aftValue = Double.NaN;
    // Counts start at 1, because the nearest neighbouring step is one step away.
    int belDays = 1, aftDays = 1;
    Interval drseq = seq.getDateRange();
    Date date;
    Duration dura = interval.getDuration();
    date = interval.getStart();   //日付の取得開始点

    while (drseq.coincidesWith(date)) {          //前方へ有効なデータを探す
      JigsawQuantity jgwqBefore = SequenceUtilities.getJigsawQuantity(seq, new Interval(dura, date));
      if (jgwqBefore.getCoverage() > 0) {            //有効なデータがあれば
        belValue = jgwqBefore.getAmount();           //一致する数値を取得
        break;
      }
      belDays++;
      date = dura.subtractFromDate(date);     //一間隔ずつ前に戻る
    }

    date = interval.getEnd();   //日付の取得開始点
    while (drseq.coincidesWith(date)) {          //後方へ有効なデータを探す
      JigsawQuantity jgwqAfter = SequenceUtilities.getJigsawQuantity(seq, new Interval(date, dura));
      if (jgwqAfter.getCoverage() > 0) {            //有効なデータがあれば
        aftValue = jgwqAfter.getAmount();            //一致する数値を取得
        break;
      }
      aftDays++;
      date = dura.addToDate(date);           //一間隔ずつ後ろにずらす
    }
    // With data on only one side, that side's value is returned unweighted.
    if (Double.isNaN(belValue) && Double.isNaN(aftValue)) return Double.NaN;
    else if (Double.isNaN(belValue)) return aftValue;
    else if (Double.isNaN(aftValue)) return belValue;
    // Inverse-distance weighting: 10 found 1 step back and 20 found 3 steps ahead give (10*3 +
    // 20*1) / 4 = 12.5, nearer to the closer value.
    return (belValue * aftDays + aftValue * belDays) / (belDays + aftDays);
  }

  private static void putValue(Sequence sequenceOri, Interval interv, float dvalue) {
    // Writes the same value to every field the type holds: max and min both get it, radiation is
    // stored as GLOBAL, a multi-series gets channel 0. Any other type throws
    // IllegalArgumentException.
    if (sequenceOri instanceof ScalarImpl)
      ((ScalarImpl) sequenceOri).putValueOverInterval(interv, dvalue);
    else if (sequenceOri instanceof ScalarMaxMinImpl)
      ((ScalarMaxMinImpl) sequenceOri).putMaxMinOverInterval(interv, dvalue, dvalue);
    else if (sequenceOri instanceof ScalarMaxMinMeanImpl)
      ((ScalarMaxMinMeanImpl) sequenceOri).putMeanOverInterval(interv, dvalue);
    else if (sequenceOri instanceof RHImpl)
      ((RHImpl) sequenceOri).putRHOverInterval(interv, dvalue);
    else if (sequenceOri instanceof SolarRadiationImpl)
      ((SolarRadiationImpl) sequenceOri).putTotalRadiationOverInterval(RadiationKind.GLOBAL, interv, dvalue);
    else if (sequenceOri instanceof RainImpl)
      ((RainImpl) sequenceOri).putRainfallOverInterval(interv, dvalue);
    else if (sequenceOri instanceof MultiImpl)
      ((MultiImpl) sequenceOri).putValueOverInterval(0, interv, dvalue);
    else if (sequenceOri instanceof SunshineImpl)
      ((SunshineImpl) sequenceOri).putSunshineHoursOverInterval(interv, dvalue);
    else if (sequenceOri instanceof WindImpl)
      ((WindImpl) sequenceOri).putSpeedOverInterval(interv, dvalue);
    else if (sequenceOri instanceof SynchronousStoreImpl)
      ((SynchronousStoreImpl) sequenceOri).putValueOverInterval(interv, dvalue);
    else throw new IllegalArgumentException("seq = " + sequenceOri.getClass());
  }
}
