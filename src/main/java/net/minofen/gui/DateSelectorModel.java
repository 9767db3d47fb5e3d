/*
 * Holds the date/time value behind a date selector, together with its display settings: usable
 * fields, day-of-year display, component kind per field, month presentation, and the selectable
 * years and milliseconds. Each of the seven fields from year to millisecond has its own set flag,
 * so a value can be partly filled. get() returns a Calendar only when every flag from largeElement
 * to smallElement is set. Index 7 is day of year; it has no flag of its own and reads or writes
 * the month and day flags. Setters that change state fire the matching DateModelListener callback.
 */
package net.minofen.gui;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import net.minofen.gui.event.DateModelListener;

/** 
 * DateSelectorに用いられるモデルです。
 */
public class DateSelectorModel implements Serializable, DateConstants{
  private Calendar cal;  // 日時を表すCalendarオブジェクト
  /**
   * Indexes 0 to 6 follow the calendar table below, and an unset field reads as -1 from get(int).
   */
  private boolean[] bSet;  // 日時が設定されたかどうかを表す配列

  private static final int[] calendar = new int[]{  // 対応するCalendarフィールド定数
    Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, 
    Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND,
    Calendar.DAY_OF_YEAR,
  };
  /**
   * Ranges from 0 (year) to 1 (month); smallElement ranges from 2 (day) to 6 (millisecond), as
   * setElement enforces.
   */
  private int largeElement;  // 使用可能な大きい日時単位
  private int smallElement = 2;  // 使用可能な小さい日時単位
  
  private boolean bShowDayOfYear;  // 一年間の何日目かを表示するかどうか
  /**
   * Nine entries, one for each field index 0 to 8, each 0 or 1 as setComponentKind allows.
   */
  private int[] component;  // 各要素を表現するコンポーネントの種類
  private int monthPresentation;  // 月の表現
  private int[] years;  // 選択可能な年
  private int startYear;  // 選択可能な年の最初の年
  private int endYear;  // 選択可能な年の最後の年
  private int yearStep;  // 選択可能な年の最初から最後までの年の刻み
  
  private int[] millis;  // 選択可能な1000分の1秒
  private int milliStep;  // 選択可能な1000分の1秒の刻み
  
  protected EventListenerList listenerList = new EventListenerList();
  protected transient ChangeEvent changeEvent = null;
  
  public DateSelectorModel(int large, int small){
    cal = Calendar.getInstance();
    // Seven flags, one for each field 0 to 6; day of year (7) uses flags 1 and 2.
    bSet = new boolean[7];
    
    // largeElement starts at 0 and smallElement at 2, so setElement(0, 2) returns at once; other
    // ranges are validated here.
    setElement(large, small);
    
    bShowDayOfYear = false;
    component = new int [9];
    for(int i = 0; i < component.length; i++){
      component[i] = 0;
    }
    monthPresentation = 0;
    
    // A Japanese default locale keeps presentation 0, and setMonthPresentation refuses changes
    // under it; any other default language starts at 2.
    if (!Locale.getDefault().getLanguage().equals("ja")){
      monthPresentation = 2;
    }
    
    years = new int[0];
    // -1 marks that no year range is set; years stays empty until setYears or addYear.
    startYear = endYear = -1; 
    yearStep = 1;
    
    // milliStep is 100, but millis stays empty until setMilliStep builds it.
    millis = new int[0];
    milliStep = 100;
    
    set(Calendar.getInstance());
  }
  
  public DateSelectorModel(int large, int small, Calendar cal){
    this(large, small);
    
    set(cal);
  }
  
  public DateSelectorModel(int large, int small, int startYear, int endYear, int yearStep){
    this(large, small);
    
    setYears(startYear, endYear, yearStep);
  }
  
  public DateSelectorModel(int large, int small, int startYear, int endYear, int yearStep, Calendar cal){
    this(large, small, startYear, endYear, yearStep);
    
    set(cal);
  }
  
  /** 設定された日時を取得します。*/
  public Calendar get(){
    // Only the usable range matters. With large 0 and small 2, an unset hour still returns a
    // value, but an unset day returns null. The clone keeps callers from changing the model.
    for(int i = largeElement; i <= smallElement; i++){
      if(!bSet[i]) return null;
    }

    return (Calendar)cal.clone();
  }

  /** 指定されたフィールドのインデックスを取得します。*/
  public int get(int field){
    if(field < 0 || field > 7){
      throw new IllegalArgumentException("field =" + field);
    }
    
    // Values are raw Calendar values, so month is 0-based.
    if(field != 7){
      if(bSet[field])
        return cal.get(calendar[field]);
      else
        return -1;
    }else{
      // 年間通算日
      if(bSet[1] && bSet[2])
        return cal.get(calendar[7]);
      else
        return -1;
    }
  }
  
  /** インデックスを設定します。*/
  public void set(Calendar cal){
    // null clears every flag and fires a value change.
    if(cal == null){
      clear();
      return;
    }
    
    // An equal Calendar with all seven flags set does nothing and fires no event. An equal
    // Calendar with some flags unset keeps the stored object and just marks all fields set.
    if(this.cal.equals(cal)){
      boolean set = bSet[0];
      for(int i = 1; i < bSet.length; i++) set &= bSet[i];
      if(set) return;
    }else{
      // Stored as a clone, so later changes to the caller's Calendar do not reach the model.
      this.cal = (Calendar)cal.clone();
    }
    
    for(int i = 0; i < bSet.length; i++) bSet[i] = true;
    fireValueChanged();
  }
  
  /** 指定されたフィールドのインデックスを設定します。*/
  public void set(int field, int index){
    if(field < 0 || field > 7){
      throw new IllegalArgumentException("field =" + field);
    }
    
    // For fields 0 to 6, a negative index only drops the flag, and no event is fired.
    if(field < bSet.length && index < 0){
      bSet[field] = false;
      return;
    }
    
    if(field != 7){
      // No event when the value is unchanged and already marked set.
      if(get(field) == index && bSet[field]) return;
      
      bSet[field] = true;
    }else{
      if(get(field) == index) return;
      
      // Setting day of year fills in month and day, so both of their flags become set.
      bSet[1] = true;
      bSet[2] = true;
      
    }
    
    // For day of year, Calendar derives month and day from the newly set field on its next read.
    cal.set(calendar[field], index);

    fireValueChanged();
  }
  
  /** モデルが現在の時刻になります。*/
  public void setNow(){
    set(Calendar.getInstance());
  }
  
  /** モデルが本日になります。*/
  public void setToday(){
    set(getToday());
  }
  
  /** 本日を取得します。*/
  private Calendar getToday(){
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DATE);
    
    // clear() zeroes every field before the date is restored, so the result is today at
    // 00:00:00.000.
    cal.clear();
    cal.set(year, month, day);
    
    return cal;
  }

  /** 日時を未設定にします。*/
  public void clear(){
    for(int i = 0; i < bSet.length; i++){
      bSet[i] = false;
    }
    
    // Fires even when no flag was set.
    fireValueChanged();
  }
  
  /** 指定されたフィールドの日時を未設定にします。*/
  public void clear(int field){
    if(field < 0 || field > 7){
      throw new IllegalArgumentException("field =" + field);
    }
    
    // Day of year has no flag: clearing it clears month and day, which set(7, index) sets.
    if(field != 7){
      bSet[field] = false;
    }else{
      bSet[1] = bSet[2] = false;
    }
    fireValueChanged();
  }
  
  /** 使用可能な最も大きい日時単位を取得します。*/
  public int getLargeElement(){
    return largeElement;
  }
  
  /** 使用可能な最も小さい日時単位を取得します。*/
  public int getSmallElement(){
    return smallElement;
  }
  
  /** 使用可能な最大、最小日時単位を設定します。*/
  public void setElement(int large, int small){
    // An unchanged range returns before validation and fires nothing.
    if(largeElement == large && smallElement == small) return;
    
    if(large < 0 || large > 1){
      throw new IllegalArgumentException("largeElement = " + large);
    }
    if(small < 2 || small > 6){
      throw new IllegalArgumentException("smallElement = " + small);
    }
    
    if(large > small){
      throw new IllegalArgumentException("largeElement = " + large 
                                         + ", smallElement = " + small);
    }
    
    largeElement = large;
    smallElement = small;
    
    fireUsableElementChanged();
  }
  
  
  /** 年の何日目かを表示するかどうかを示す値を取得します。*/
  public boolean isShowDayOfYear(){
    return bShowDayOfYear;
  }
  
  /** 年の何日目かを表示するかどうかを示す値を設定します。*/
  public void setShowDayOfYear(boolean show){
    // The XOR is true only on an actual change, so only then is the value stored and an event
    // fired.
    if(bShowDayOfYear ^ show){
      bShowDayOfYear = show;
  
      fireDayOfYearUseChanged();
    }
  }
  
  /** 各要素を表現するコンポーネントの種類を取得します。*/
  public int getComponentKind(int field){
    if(field < 0 || field > 8){
      throw new IllegalArgumentException("field =" + field);
    }
    
    return component[field];
  }
  
  /** 各要素を表現するコンポーネントの種類を設定します。*/
  public void setComponentKind(int field, int comp){
    if(field < 0 || field > 8){
      throw new IllegalArgumentException("field =" + field);
    }
    
    if(comp != 0 && comp != 1){
      throw new IllegalArgumentException("comp = " + comp);
    }
    component[field] = comp;
    
    // Fires even when the kind is unchanged.
    fireComponentChanged();
  }
  
  /** 月の表現方式を取得します。*/
  public int getMonthPresentation(){
    return monthPresentation;
  }
  
  /** 月の表現方式を設定します。*/
  public void setMonthPresentation(int presentation){
    if(monthPresentation == presentation) return;
    
    if(Locale.getDefault().getLanguage().equals("ja")) return;  // 日本語のロケールのときは変更不可
    
    monthPresentation = presentation;
    
    fireMonthPresentationChanged();
  }
  
  /** 選択可能な年を取得します。*/
  public int[] getYears(){
    // Returns a copy, so the model's array cannot be changed through it.
    return years.clone();
  }
  
  /** 選択可能な年の最初の年を取得します。*/
  public int getStartYear(){
    return startYear;
  }
  
  /** 選択可能な年の最後の年を取得します。*/
  public int getEndYear(){
    return endYear;
  }
  
  /** 選択可能な年の最初から最後までの年の刻みを取得します。*/
  public int getYearStep(){
    return yearStep;
  }
  
  /** 選択可能な年の最初の年と最後の年を設定します。*/
  public void setYears(int startYear, int endYear){
    setYears(startYear, endYear, 1);
  }
  
  /** 選択可能な年とその刻みを設定します。*/
  public void setYears(int startYear, int endYear, int yearStep){
    // A start year equal to the end year gives a single year.
    if(startYear > endYear){
      throw new IllegalArgumentException("startYear is larger than endYear. (startYear=" 
                                         + startYear + ", endYear=" + endYear + ")");
    }
      
    this.startYear = startYear;
    this.endYear = endYear;
    this.yearStep = yearStep;
    
    // The count is (end - start) / step + 1, so the last entry may fall short of endYear. For
    // example, 2000 to 2010 with step 3 gives 4 years: 2000, 2003, 2006, 2009. A step of 0 throws
    // ArithmeticException.
    years = new int[(endYear-startYear)/yearStep+1];
    years[0] = startYear;
    for(int i = 1; i < years.length; i++){
      years[i] = years[i-1] + yearStep;
    }
    
    fireYearElementChanged();
  }
  
  /** 選択可能な年を直接設定します。*/
  public void setYears(int[] years){
    if(years == null || years.length == 0){
      // null or empty removes every year but leaves startYear, endYear and yearStep at their
      // previous values.
      removeAllYears();
      return;
    }
    
    // The years are copied and then sorted, so the first and last entries give startYear and
    // endYear. The step is reported as 1 even when the years have gaps.
    this.years = years.clone();
    Arrays.sort(this.years);

    startYear = this.years[0];
    endYear = this.years[this.years.length-1];
    yearStep = 1;
      
    fireYearElementChanged();
  }
  
  /** 選択可能な年を追加します。*/
  public void addYear(int year){
    // A linear scan; a duplicate leaves the array unchanged but still fires an event.
    boolean bContained = false;
    for(int i = 0; i < years.length; i++){
      if(years[i] == year){
        bContained = true;
        break;
      }
    }
    if(!bContained){
      int[] newYears = new int[years.length + 1];
      System.arraycopy(years, 0, newYears, 0, years.length);
      newYears[newYears.length-1] = year;
      // Sorting keeps the list ascending; startYear and endYear keep their old values even if the
      // new year lies outside them.
      Arrays.sort(newYears);
      
      this.years = newYears;
    }
    
    fireYearElementChanged();
  }
  
  /** 全ての選択可能な年を削除します。*/
  public void removeAllYears(){
    this.years = new int[0];
      
    fireYearElementChanged();
  }
  
  /** 選択可能な1000分の1秒を取得します。*/
  public int[] getMillis(){
    return millis.clone();
  }
  
  /** 選択可能な1000分の1秒の刻みを取得します。*/
  public int getMilliStep(){
    return milliStep;
  }
  
  /** 選択可能な1000分の1秒の刻みを設定します。*/
  public void setMilliStep(int step){
    milliStep = step;
    // The entry count is 1000 / step with integer division: a step of 100 gives 10 values from 0
    // to 900, and 300 gives 0, 300, 600. The step must be 1 to 1000. A step of 0 throws
    // ArithmeticException, and a step above 1000 makes an empty array, so millis[0] throws.
    millis = new int[1000/milliStep];
  
    millis[0] = 0;
    for(int i = 1; i < millis.length; i++){
      millis[i] = millis[i-1] + milliStep;
    }
  
    fireMilliSecondElementChanged();
  }

  public void addDateModelListener(DateModelListener l){
    listenerList.add(DateModelListener.class, l);
  }
  
  public void removeDateModelListener(DateModelListener l){
    listenerList.remove(DateModelListener.class, l);
  }
  
  /** 日時の値が変化したことを通知します。*/
  protected void fireValueChanged(){
    // A new event is made on each call. EventListenerList stores class and listener pairs, walked
    // from the end, so the listener added last hears first.
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).valueChanged(changeEvent);
      }
    }
  }
  
  /** 使用可能な日時単位が変わったことを通知します。*/
  protected void fireUsableElementChanged(){
    // Same pattern as fireValueChanged, calling usableElementChanged.
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).usableElementChanged(changeEvent);
      }
    }
  }
  
  /** 年の何日目かを使用するかどうかの設定が変わったことを通知します。*/
  protected void fireDayOfYearUseChanged(){
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).dayOfYearUseChanged(changeEvent);
      }
    }
  }
  
  /** 各コンポーネントの形式が変わったことを通知します。*/
  protected void fireComponentChanged(){
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).componentChanged(changeEvent);
      }
    }
  }
  
  /** 月の表現方式が変わったことを通知します。*/
  protected void fireMonthPresentationChanged(){
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).monthPresentationChanged(changeEvent);
      }
    }
  }
  
  /** 選択可能な年が変わったことを通知します。*/
  protected void fireYearElementChanged(){
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).yearElementChanged(changeEvent);
      }
    }
  }
  
  /** 選択可能な1000分の1秒が変わったことを通知します。*/
  protected void fireMilliSecondElementChanged(){
    changeEvent = new ChangeEvent(this);
    
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DateModelListener.class){
        ((DateModelListener)listeners[i+1]).milliSecondElementChanged(changeEvent);
      }
    }
  }
}
