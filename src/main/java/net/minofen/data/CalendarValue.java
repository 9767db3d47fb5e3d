package net.minofen.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日付つきの点的時点値を表します．値は double です．
 */
@SuppressWarnings("serial")
public class CalendarValue implements Cloneable, Serializable {
  /**
   * Private copy: constructors and set clone the input, and getDate returns a clone, so no caller
   * edit reaches this object.
   */
  private Calendar cal;
  private double value;

  /**
   * {@code CalendarValue} を構築します．
   *
   * @param cal 日付．
   * @param value 値．
   */
  public CalendarValue(Calendar cal, int value) {
    set(cal, value);
  }

  /**
   * {@code CalendarValue} を構築します．
   *
   * @param cal 日付．
   * @param value 値．
   */
  public CalendarValue(Calendar cal, double value) {
    set(cal, value);
  }

  /**
   * 他の {@code CalendarValue} の内容を複写して構築します．
   *
   * @param calval 複写元の {@code CalendarValue}．
   */
  public CalendarValue(CalendarValue calval) {
    set(calval.getDate(), calval.getValue());
  }

  /**
   * 日付を返します．
   *
   * @return 日付．
   */
  public Calendar getDate() {
    return (Calendar) cal.clone();
  }

  /**
   * 値を返します．
   *
   * @return 値．
   */
  public double getValue() {return value;}

  /**
   * {@code CalendarValue} を設定します．
   *
   * @param cal 日付．
   * @param value 値．
   */
  public void set(Calendar cal, int value) {
    // A null cal throws NullPointerException here.
    this.cal = (Calendar) cal.clone();
    this.value = value;
  }

  /**
   * {@code CalendarValue} を設定します．
   *
   * @param cal 日付．
   * @param value 値．
   */
  public void set(Calendar cal, double value) {
    this.cal = (Calendar) cal.clone();
    this.value = value;
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    return getClass().getName() +
        ": date=" + cal.getTime().toString() +
        ", value=" + String.valueOf(value);
  }

  /**
   * {@inheritDoc}
   */
  public Object clone() {
    // Goes through the constructor, which clones cal again, so the copy shares no Calendar. The
    // result is always a plain CalendarValue.
    return new CalendarValue(cal, value);
  }
}
