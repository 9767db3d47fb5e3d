package net.minofen.data;

/**
 * 緯度を表現します．
 */
@SuppressWarnings("serial")
public class Latitude extends Angle {

  /**
   * Needed because the angle is stored normalized: -30 is held as 330, and this flag makes
   * getLatitude subtract 360 to return -30.
   */
  private boolean north = true;

  /**
   * -90 から 90 の緯度のいずれかの値を取るこのクラスのオブジェクトを構築します．
   *
   * @param lat {@link Angle#Angle} と同様に DDD.dddd ... (初め 3 桁が度を表します) の形式で緯度を表します．
   * 正の数であれば北，負の数であれば南緯をとります．
   * @exception IllegalArgumentException {@code lat} が -90 から 90 であることを要求します．
   */
  public Latitude(double lat) {
    setLatitude(lat);
    north = lat >= 0;
  }

  /**
   * 緯度 (°) を返します．値は正ならば北緯，負ならば南緯です．
   *
   * @return 緯度．
   */
  public double getLatitude() {return getAngle() - (north ? 0 : 360);}

  /**
   * 緯度を設定します．値は正ならば北緯，負ならば南緯です．
   *
   * @param lat 設定する緯度 (°) を DDD.dddd ... (初め 3 桁が度を表します) の形式で指定します．
   * @exception IllegalArgumentException {@code lat} が -90 から 90 であることを要求します．
   */
  public void setLatitude(double lat) {
    // Validated before any field changes, so an out-of-range value leaves the object unchanged.
    check(lat);
    north = lat >= 0;
    setAngle(lat);
  }

  private void check(double lat) {
    if (Math.abs(lat) > 90) {
      throw new IllegalArgumentException("latitude = " + lat);
    }
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    // South shows the absolute value: stored 330 becomes |330 - 360| = 30.
    if (north) return rb.getString("N.L.") + " " + super.toString();
    else return rb.getString("S.L.") + " " + (new Angle(Math.abs(getAngle() - 360))).toString();
  }
}
