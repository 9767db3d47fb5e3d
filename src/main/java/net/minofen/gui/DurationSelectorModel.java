/*
 * Keeps a KDuration behind a duration selector, together with the usable unit range large..small,
 * using indexes 0 to 5 from year to second. set(KDuration) copies only the fields inside that
 * range, and isSetValue looks only at them. Changes to the value or the range notify
 * DurationModelListener instances, which all share one ChangeEvent created on first use.
 */
package net.minofen.gui;

import java.io.Serializable;
import java.util.Calendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import net.minofen.gui.event.DurationModelListener;
import net.minofen.util.KDuration;

/** 
 * DurationSelectorに用いられるモデルです。
 */
public class DurationSelectorModel implements Serializable{
  private KDuration duration;  // 期間を表すKDurationオブジェクト

  private static final int[] calendar = new int[]{  // 対応するCalendarフィールド定数
    Calendar.YEAR, Calendar.MONTH, Calendar.DATE, 
    Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND,
  };
  private int large;  // 使用可能な大きい時間単位
  private int small;  // 使用可能な小さい時間単位
  
  protected EventListenerList listenerList = new EventListenerList();
  protected transient ChangeEvent changeEvent = null;
  
  public DurationSelectorModel(int large, int small){
    // setOrder reads and writes only the range fields, so it can run before duration is created.
    // With both fields still 0, setOrder(0, 0) stores nothing new and fires nothing.
    setOrder(large, small);
    
    duration = new KDuration();
  }
  
  public DurationSelectorModel(int large, int small, KDuration duration){
    this(large, small);
    
    set(duration);
  }
  
  /** 最も大きい使用可能な単位を取得します。*/
  public int getLargeOrder(){
    return large;
  }
  
  /** 最も小さい使用可能な単位を取得します。*/
  public int getSmallOrder(){
    return small;
  }
  
  /** 使用可能な最も大きい日時単位と最も小さい時間単位を設定します。*/
  public void setOrder(int large, int small){    
    if(large < 0 || large > 5){
      throw new IllegalArgumentException("large = " + large);
    }
    if(small < 0 || small > 5){
      throw new IllegalArgumentException("small = " + small);
    }
    
    // For example, large 3 (hour) with small 4 (minute) allows only hours and minutes.
    if(large > small){
      throw new IllegalArgumentException("large = " + large 
                                         + ", small = " + small);
    }
    
    if(this.large == large && this.small == small) return;
    
    this.large = large;
    this.small = small;
    
    fireUsableElementChanged();
  }
  
  /** 設定された期間を取得します。*/
  public KDuration get(){
    // Returned as a clone, so callers cannot change the model's duration.
    return (KDuration)duration.clone();
  }

  /** 指定されたフィールドの値を取得します。*/
  public int get(int field){
    if(field < 0 || field > 5){
      throw new IllegalArgumentException("field =" + field);
    }
    
    return duration.get(field);
  }
  
  /** 期間を設定します。*/
  public void set(KDuration duration){
    if(duration == null){
      clear();
      return;
    }
    
    // equals compares the whole duration, but only fields large..small are copied, so fields
    // outside the range keep their old values.
    if(this.duration.equals(duration)) return;
    
    for(int i = large; i <= small; i++){
      this.duration.set(i, duration.get(i));
    }
    fireValueChanged();
  }
  
  /** 指定されたフィールドの値を設定します。*/
  public void set(int field, int value){
    if(field < 0 || field > 5){
      throw new IllegalArgumentException("field =" + field);
    }
    
    // Negative values are rejected, but the field may lie outside the usable range.
    if(value < 0){
      throw new IllegalArgumentException("value =" + value);
    }
    
    // No event when the value is unchanged.
    if(value == get(field)) return;
    
    duration.set(field, value);
    
    fireValueChanged();
  }
  
  /** 期間を未設定にします。*/
  public void clear(){
    duration.clear();
    fireValueChanged();
  }
  
  /** 期間が設定されたかどうかを取得します。*/
  public boolean isSetValue(){
    // A duration whose usable fields are all zero counts as unset, so this returns false after
    // clear().
    for(int i = large; i <= small; i++){
      if(duration.get(i) > 0){
        return true;
      }
    }
    
    return false;
  }
  

  public void addDurationModelListener(DurationModelListener l){
    listenerList.add(DurationModelListener.class, l);
  }
  
  public void removeDurationModelListener(DurationModelListener l){
    listenerList.remove(DurationModelListener.class, l);
  }
  
  /** 期間の値が変化したことを通知します。*/
  protected void fireValueChanged(){
    Object[] listeners = listenerList.getListenerList();
    
    // Walks the class/listener pairs backward, so the listener added last hears first.
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DurationModelListener.class){
        // The event is created lazily and reused for every later notification. It is transient, so
        // after deserialization it is null and gets rebuilt here.
        if(changeEvent == null){
          changeEvent = new ChangeEvent(this);
        }  
        ((DurationModelListener)listeners[i+1]).valueChanged(changeEvent);
      }
    }
  }
  
  /** 使用可能な期間単位が変わったことを通知します。*/
  protected void fireUsableElementChanged(){
    Object[] listeners = listenerList.getListenerList();
    
    for(int i = listeners.length - 2; i >= 0; i -= 2){
      if(listeners[i] == DurationModelListener.class){
        if(changeEvent == null){
          changeEvent = new ChangeEvent(this);
        }  
        ((DurationModelListener)listeners[i+1]).usableElementChanged(changeEvent);
      }
    }
  }
}
