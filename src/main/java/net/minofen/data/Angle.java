package net.minofen.data;

import java.io.Serializable;
import java.util.ResourceBundle;

import net.minofen.data.resources.AngleResources;
import net.minofen.data.resources.AngleResources_ja;

/**
 * 無限の空間における角度を表現します．
 */
@SuppressWarnings("serial")
public class Angle implements Serializable {

  /**
   * Kept between 0 and 360 by setAngle; negative input never stays negative here.
   */
  private double degree;

  /**
   * Angle 用のリソースバンドルです．
   */
  protected static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.data.resources.AngleResources");

  /**
   * 0 から 360 の角度のいずれかの値をとる基点を構築します．
   *
   * @param deg 角度 (°)．
   */
  public Angle(double deg) {
    setAngle(deg);
  }

  /**
   * 角度が 0 の基点を構築します．
   */
  protected Angle() {
    setAngle(0);
  }

  /**
   * 角度を返します．
   *
   * @return 角度 (°)．
   */
  public double getAngle() {return degree;}

  /**
   * 角度を設定します．<p>
   * 設定された角度は 360° で除算された後の剰余として内部的に保持され，剰余が負の場合は
   * 360° 加算されます．<pre>
   * setAngle(-90) -> getAngle() = 270
   * setAngle(270) -> getAngle() = 270
   * setAngle(450) -> getAngle() = 90
   * setAngle(90)  -> getAngle() = 90
   * </pre>
   *
   * @param deg 角度 (°) を DDD.dddd ... (初め 3 桁が度を表します) の形式で指定します．
   */
  public void setAngle(double deg) {
    // Java % keeps the dividend's sign, so -90 % 360 is -90; adding 360 gives 270.
    degree = deg % 360;
    if (degree < 0) {
      degree += 360;
    }
  }

  /**
   * 現在設定されている角度に新たな角度を累加します．<p>
   * 演算が終了すると {@link #setAngle} と同様の方法で内部値が更新されます．
   *
   * @param deg 加算する角度．負の値を指定すると減算されます．
   */
  public void addAngle(double deg) {
    setAngle(degree + deg);
  }

  /**
   * 角度を度，分，秒で表す値を設定できるユーティリティメソッドです．<p>
   * 経緯度のように符号を伴う表現を想定し，いずれかの値が負のときは，すべて 10 進数に変換する過程で値を負と
   * します．つまり<pre>
   * toDecimal(-111, 30, 25.0) -> -111.506...</pre>
   * が返ります．
   *
   * @param d 度．
   * @param m 分．
   * @param s 秒．
   * @return 処理が成功した場合は 10 進に変換した値 (°) を，そうでない場合は例外を送出します．
   * @exception IllegalArgumentException {@code d} が 0 以外のときに {@code (0 <= m && m <= 60)} を，
   * {@code d} または {@code m} が 0 以外のときに {@code (0 <= s && s <= 60)} を満たさない場合，
   * もしくは分または秒の絶対値が 60 を超える場合．
   */
  public static double toDecimal(int d, int m, double s) {
    // With d nonzero the sign comes from d, so m must be 0..60; with d zero, m may carry the sign.
    if ((d != 0 && (m < 0 || m > 60)) || (d == 0 && Math.abs(m) > 60)) {
      throw new IllegalArgumentException("min = " + m);
    }
    if ((d != 0 || m != 0) && (s < 0 || s > 60) || (d == 0 && m == 0 && Math.abs(s) > 60)) {
      throw new IllegalArgumentException("sec = " + s);
    }
    // Example: (-111, 30, 25.0) gives 111 + 0.5 + 0.006944 = 111.506944, then negated.
    double res = Math.abs(d) + Math.abs(m) / (double) 60 + Math.abs(s) / (double) 3600;
    if (d < 0 || m < 0 || s < 0) {
      res *= -1;
    }
    return res;
  }

  /**
   * ddmmss.ss 形式の値を 10 進小数度に変換します．
   *
   * @param dmss 変換する ddmmss.ss 形式の値．
   * @return 変換後の値．
   */
  public static double toDecimal(double dmss) {
    double abs = Math.abs(dmss);                  // 絶対値
    int dm = (int) Math.floor(abs);               // 度・分
    // Integer division: 1353025.5 gives dm 1353025, d 135, m 30, s 25.5, result 135.507083.
    double d = dm / 10000;                        // 度
    double m = (dm % 10000) / 100;                // 分
    double s = abs %  100;                        // 秒
    return Math.signum(dmss) * (d + m / 60 + s / 3600);  // 変換
  }

  /**
   * 10 進小数度を度分秒形式に変換します．
   *
   * @param dec 10 進小数度．
   * @return 度分秒形式の値．
   */
  public static double toDMS(double dec) {
    double abs = Math.abs(dec);
    double d = Math.floor(abs);
    double m = Math.floor((abs - d) * 60);
    double s = (abs - d) * 60 - m;
    // s is the fraction of a minute, so s * 60 is seconds: 135.507083 gives 1350000 + 3000 + 25.5
    // = 1353025.5.
    return Math.signum(dec) * (d * 10000 + m * 100 + s * 60);
  }

  /**
   * {@inheritDoc}<p>
   * {@code obj} が {@code Angle} 型でしかもこのクラスと等しい場合に限り，このメソッドは
   * {@code true} を返します．
   */
  public boolean equals(Object obj) {
    // Compares normalized values exactly, so Angle(450) equals Angle(90).
    if (obj instanceof Angle) return degree == ((Angle) obj).degree;
    else return false;
  }

  /**
   * {@inheritDoc}<p>
   * 値は [度 分 秒] の形式で表されます．
   */
  public String toString() {
    int deg = (int) Math.floor(degree);
    double msec = (degree - deg) * 60;
    int min = (int) Math.floor(msec);
    // Seconds are truncated, not rounded.
    int sec = (int) ((msec - min) * 60);

    return String.valueOf(deg) + rb.getString("deg") + " " +
        String.valueOf(min) + rb.getString("min") + " " +
        String.valueOf(sec) + rb.getString("sec");
  }

  // keeps the resource bundle classes referenced
  private void jarMasterDummy() {
    AngleResources res = new AngleResources();
    AngleResources_ja res_ja = new AngleResources_ja();
  }
}
