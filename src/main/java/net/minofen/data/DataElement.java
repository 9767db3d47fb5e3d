/*
 * Defines a fixed set of data kinds as shared constants, each wrapping a key string. toString
 * looks that key up in DataElementResources for the default locale to give a localized label. The
 * constructor is protected, so new kinds can only be made within this package or by subclasses.
 */
package net.minofen.data;

import java.io.Serializable;
import java.util.ResourceBundle;

import net.minofen.data.resources.DataElementResources;
import net.minofen.data.resources.DataElementResources_ja;

/**
 * 「どのようなデータでもつ」という性質を示します．
 *
 */
@SuppressWarnings("serial")
public class DataElement implements Serializable {

  /**
   * 水田水温．
   */
  public static final DataElement PADDY_WATER_TEMPERATURE =
      new DataElement("PaddyWaterTemperature");
  /**
   * 葉面積指数．
   */
  public static final DataElement LAI = new DataElement("LAI");
  /**
   * 水蒸気圧．
   */
  public static final DataElement WATER_VAPOR_PRESSURE = new DataElement("WaterVaporPressure");
  /**
   * 比湿．
   */
  public static final DataElement SPECIFIC_HUMIDITY = new DataElement("SpecificHumidity");
  /**
   * 下向き長波放射．
   */
  public static final DataElement DOWNWARD_LONGWAVE_RADIATION = new DataElement("DownwardLongwaveRadiation");
  /**
   * 日の長さ．
   */
  public static final DataElement DAY_LENGTH = new DataElement("DayLength");
  /**
   * 土壌水分．
   */
  public static final DataElement SOIL_MOISTURE = new DataElement("SoilMoisture");
  /**
   * 緯度．
   */
  public static final DataElement LATITUDE = new DataElement("Latitude");
  /**
   * 経度．
   */
  public static final DataElement LONGITUDE = new DataElement("Longitude");
  /**
   * 播種日
   */
  public static final DataElement SEEDING_DATE = new DataElement("SeedingDate");
  /**
   * 發芽日
   */
  public static final DataElement LEAFING_DATE = new DataElement("LeafingDate");
  /**
   * 幼穗分化期
   */
  public static final DataElement BLOOMING_DATE = new DataElement("BloomingDate");
  /**
   * 孕穗期
   */
  public static final DataElement FULL_BLOOM_DATE = new DataElement("FullBloomDate");
  /**
   * 收穫日
   */
  public static final DataElement HARVESTING_DATE = new DataElement("HarvestingDate");

  /**
   * This key is the only state. equals is not overridden, so two instances with the same key print
   * the same text but compare unequal.
   */
  private String ele;

  /**
   * このタイプから {@code DataElement} を生成します．
   *
   * @param ele このオブジェクトのタイプ．
   */
  protected DataElement(String ele) {this.ele = ele;}

  /**
   * {@inheritDoc}
   */
  public String toString() {
    // The bundle is fetched on every call and ResourceBundle caches it. A key that is missing from
    // the bundle makes getString throw MissingResourceException.
    return ResourceBundle.getBundle("net.minofen.data.resources.DataElementResources").getString(ele);
  }

  // keeps the resource bundle classes referenced
  private void jarMasterDummy() {
    // getBundle finds these classes only through a name string, so these constructor calls are the
    // only direct references to them.
    DataElementResources res = new DataElementResources();
    DataElementResources_ja res_ja = new DataElementResources_ja();
  }
}
