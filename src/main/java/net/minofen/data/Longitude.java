package net.minofen.data;

/**
 * 経度を表現します．
 */
@SuppressWarnings("serial")
public class Longitude extends Angle {

  /**
   * Needed because the angle is stored normalized: -120 is held as 240, and this flag makes
   * getLongitude subtract 360 to return -120.
   */
  private boolean east = true;

  /**
   * -180 から 180 の経度のいずれかの値を取るこのクラスのオブジェクトを構築します．
   *
   * @param lon {@link Angle#Angle} と同様に DDD.dddd ... (初め 3 桁が度を表します) の形式で経度を表します．
   * グリニッジより東にあるときは東経 (正の値)，そうでないときは西経 (負の値) としてください．
   * @exception IllegalArgumentException {@code lon} が -180 から 180 であることを要求します．
   */
  public Longitude(double lon) {
    setLongitude(lon);
    east = lon >= 0;
  }

  /**
   * 経度を返します．値は正の場合は東経，負の場合は西経です．
   *
   * @return 経度．
   */
  public double getLongitude() {return getAngle() - (east ? 0 : 360);}

  /**
   * 経度を設定します．値は正の場合は東経，負の場合は西経です．
   *
   * @param lon 設定する経度 (°) を DDD.dddd ... (初め 3 桁が度を表します) の形式で指定します．
   * @exception IllegalArgumentException {@code lon} が -180 から 180 であることを要求します．
   */
  public void setLongitude(double lon) {
    // Validated before any field changes, so an out-of-range value leaves the object unchanged.
    check(lon);
    east = lon >= 0;
    setAngle(lon);
  }

  private void check(double lon) {
    if (Math.abs(lon) > 180) {
      throw new IllegalArgumentException("longitude = " + lon);
    }
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    // West shows the absolute value: stored 240 becomes |240 - 360| = 120.
    if (east) return rb.getString("E.L.") + " " + super.toString();
    else return rb.getString("W.L.") + " " + (new Angle(Math.abs(getAngle() - 360))).toString();
  }
}
