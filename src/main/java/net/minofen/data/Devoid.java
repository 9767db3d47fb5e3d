/*
 * Collects records of missing data points, each linking a data element to the time or interval of
 * the gap and, if one was given, the value that filled it. The add overloads append an
 * ElementDateValue in call order and do not check for duplicates. Date arguments become a Calendar
 * in the default time zone, while Calendar and Interval arguments are stored as given.
 * hasDevoidData, getDevoidData and toString read the list back, and labels are localized through
 * DevoidResources.
 */
package net.minofen.data;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import net.minofen.data.resources.DevoidResources;
import net.minofen.data.resources.DevoidResources_ja;
import net.minofen.physical.Interval;

/**
 * 欠損値の管理をします。
 */
public class Devoid {

  /**
   * Keeps insertion order and has no size limit, so the same element and time can appear more than
   * once.
   */
  private List<ElementDateValue> devoid = new ArrayList<ElementDateValue>();
  /**
   * The bundle is static, so its locale is fixed from the default locale when the class loads.
   * ElementDateValue.toString reads the "Devoid" and "Complement" labels from it.
   */
  private static ResourceBundle rb = ResourceBundle.getBundle("net.minofen.data.resources.DevoidResources");

  /**
   * 欠損値情報を追加します．ただし，補完された値がないもの扱いになります。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった日時。
   */
  public void add(Object element, Calendar dv) {
    // The two-argument overloads leave bValue false. toString then omits the complement, and
    // getComplementValue returns 0.
    devoid.add(new ElementDateValue(element, dv));
  }

  /**
   * 欠損値情報を追加します。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった日時。
   * @param complementV 補完された値。
   */
  public void add(Object element, Calendar dv, double complementV) {
    // The three-argument overloads always mark the value as present, even when it is NaN.
    // SequenceComplement.complementAll passes NaN when averageComplement finds no neighbour.
    devoid.add(new ElementDateValue(element, dv, complementV));
  }

  /**
   * 欠損値情報を追加します．ただし，補完された値がないもの扱いになります。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった日時。
   */
  public void add(Object element, Date dv) {
    // The Date is copied into a new Calendar, so later changes to dv do not affect the record.
    devoid.add(new ElementDateValue(element, dv));
  }

  /**
   * 欠損値情報を追加します。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった日時。
   * @param complementV 補完された値。
   */
  public void add(Object element, Date dv, double complementV) {
    devoid.add(new ElementDateValue(element, dv, complementV));
  }

  /**
   * 欠損値情報を追加します。欠損のあった時刻ではなく時間間隔での登録をします。
   * ただし，補完された値がないもの扱いになります。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった時刻ではなく時間間隔。
   */
  public void add(Object element, Interval dv) {
    // The Interval is kept as it is and is printed through its own toString.
    devoid.add(new ElementDateValue(element, dv));
  }

  /**
   * 欠損値情報を追加します。欠損のあった時刻ではなく時間間隔での登録をします。
   *
   * @param element 欠損があったデータ要素。
   * @param dv 欠損があった時刻ではなく時間間隔。
   * @param complementV 補完された値。
   */
  public void add(Object element, Interval dv, double complementV) {
    devoid.add(new ElementDateValue(element, dv, complementV));
  }

  /**
   * 欠損値情報があるかどうかを返します。
   */
  public boolean hasDevoidData() {
    return devoid.size() > 0;
  }

  /**
   * 欠損値情報の配列を返します。
   *
   * @return 欠損値情報を配列にして返す。情報がない場合は null。
   */
  public Devoid.ElementDateValue[] getDevoidData() {
    // Returns null rather than an empty array, so callers must test for null or call hasDevoidData
    // first.
    if (devoid.size() == 0) return null;
    // A zero-length array tells toArray the element type, and it allocates a new array of the
    // right size.
    return devoid.toArray(new Devoid.ElementDateValue[0]);
  }

  /**
   * 欠損値情報を文字列にして返します。
   *
   * @return 欠損値情報を文字列にして返す。
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Each record ends with a newline, so an empty list produces an empty string.
    for(int i=0; i<devoid.size(); i++) {
      sb.append(devoid.get(i).toString()+"\n");
    }
    return sb.toString();
  }

  /**
   * データ項目，時刻（時間），データの組を保持します。<br>
   * データ項目は，<br>
   * 具体的には Map 形式の場合はそのキー，シーケンス形式の場合はそのシーケンス要素です。<br>
   * 時刻（時間）は，日時を示す Date または Calendar もしくは 時間間隔を示す Interval です。<br>
   * データは，double 値です。<br>
   */
  class ElementDateValue{
    /**
     * element.toString is called unconditionally in toString, so a null element throws
     * NullPointerException there.
     */
    private Object element;
    /**
     * Holds either a Calendar or an Interval, and toString chooses the format by checking for
     * Calendar.
     */
    private Object date;
    private double value;
    /**
     * Set only by the constructors that take a value, so a real complement of 0 can be told apart
     * from no value.
     */
    private boolean bValue = false;

    public ElementDateValue(Object element, Calendar date, double complementV) {
      this.element = element;
      // The Calendar is not copied, so later changes to the caller's object show up in this
      // record.
      this.date = date;
      value = complementV;
      bValue = true;

    }

    public ElementDateValue(Object element, Calendar date) {
      this.element = element;
      this.date = date;
    }

    public ElementDateValue(Object element, Date date, double complementV) {
      this.element = element;
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      this.date = calendar;
      value = complementV;
      bValue = true;
    }

    public ElementDateValue(Object element, Date date) {
      this.element = element;
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      this.date = calendar;
    }

    public ElementDateValue(Object element, Interval date, double complementV) {
      this.element = element;
      this.date = date;
      value = complementV;
      bValue = true;
    }

    public ElementDateValue(Object element, Interval date) {
      this.element = element;
      this.date = date;
    }

    /**
     * 欠損値情報のデータ項目を返します。
     */
    public Object getElement() {return element;}

    /**
     * 欠損値情報の時刻（時間）を返します。
     */
    public Object getDate() {return date;}

    /**
     * 欠損値情報の補完値を返します。<br>
     * 返す値がなかった場合 0 を返します。
     */
    public double getComplementValue() {return value;}

    /**
     * 欠損値情報の文字列を返します。
     */
    public String toString() {
      String sReturn = rb.getString("Devoid") + ": ";
      sReturn += element.toString() + ", ";
      // A Calendar is formatted with the default locale's date-time format. Any other date object
      // uses its own toString.
      if (date instanceof Calendar) {
        Calendar calendar = (Calendar) date;
        sReturn += DateFormat.getDateTimeInstance().format(calendar.getTime());
      }
      else
        sReturn += date.toString();
      // The "0.0" pattern keeps one decimal, so 12.345 prints as 12.3 and 7 prints as 7.0.
      if (bValue)
        sReturn += ", " + rb.getString("Complement") +
            "=" + new DecimalFormat("0.0").format(value);
      return sReturn;
    }
  }

  // keeps the resource bundle classes referenced
  private void jarMasterDummy() {
    DevoidResources res = new DevoidResources();
    DevoidResources_ja res_ja = new DevoidResources_ja();
  }
}
