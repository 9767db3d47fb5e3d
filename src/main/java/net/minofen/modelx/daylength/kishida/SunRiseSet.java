package net.minofen.modelx.daylength.kishida;

import java.util.TimeZone;

import net.minofen.data.Angle;
import net.minofen.data.Latitude;
import net.minofen.data.Longitude;

/**
 * 日出・日没時刻や日長などの計算モデル
 */
public class SunRiseSet {
    //日出・日没時刻の太陽高度
    public static final double h1 = -0.8521222;

    //薄明始め・終わりの太陽高度
    public static final double h2 = -7.3611111;

    /**
     * 太陽データセットオブジェクト
     */
    private static SunData data = null;
    
    /**
     * sunRise 日の出時刻を返す
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @param doy int
     * @return double
     */
    public static double sunRise(Latitude latitude, Longitude longitude, int doy) {
        // The table is loaded on first use and kept for all later calls. The hour angle in degrees
        // divided by 15 gives hours from solar noon, so 90 degrees puts sunrise 6 hours before
        // noon, before jst shifts it to clock time.
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }
        
        //日の出時刻の計算
        return jst(12. - hourAngle(h1, latitude, data.getDeclination(doy)) / 15., longitude, data.getAverageDifferenceTime(doy));
    }

    /**
     * sunSet 日の入時刻を返す
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @param doy int
     * @return double
     */
    public static double sunSet(Latitude latitude, Longitude longitude, int doy) {
        // Mirrors sunRise, adding the hour angle after noon instead of subtracting it.
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }
        
        //日の入時刻の計算
        return jst(12. + hourAngle(h1, latitude, data.getDeclination(doy)) / 15., longitude, data.getAverageDifferenceTime(doy));
    }

    /**
     * southing 南中時刻を返す
     *
     * @param longitude Longitude
     * @param doy int
     * @return double
     */
    public static double southing(Longitude longitude, int doy) {
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }

        //南中時刻の計算
        return jst(12., longitude, data.getAverageDifferenceTime(doy));
    }

    /**
     * dayLength 日長を返す
     *
     * @param latitude Latitude
     * @param doy int
     * @return double
     */
    public static double dayLength(Latitude latitude, int doy) {
        // Longitude and the time-zone shift cancel in sunset minus sunrise, so the fixed 140
        // degrees does not change the result, which is twice the hour angle divided by 15.
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }

        //経度140度で日長を計算
        Longitude longitude = new Longitude( 140. );
        
        //日長の計算（日の入時刻-日の出時刻）
        return sunSet(latitude, longitude, doy) - sunRise(latitude, longitude, doy);
    }

    /**
     * dawn 薄明始めを返す
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @param doy int
     * @return double
     */
    public static double dawn(Latitude latitude, Longitude longitude, int doy) {
        // Same as sunRise but with the lower altitude h2, so dawn comes before sunrise.
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }
        
        //薄明始めの計算
        return jst(12. - hourAngle(h2, latitude, data.getDeclination(doy)) / 15., longitude, data.getAverageDifferenceTime(doy));
    }

    /**
     * twilight 薄明終わりを返す
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @param doy int
     * @return double
     */
    public static double twilight(Latitude latitude, Longitude longitude, int doy) {
        if(data == null) {
            //太陽データセットオブジェクトの参照がない場合
            readData();
        }
        
        //薄明終わりの計算
        return jst(12. + hourAngle(h2, latitude, data.getDeclination(doy)) / 15., longitude, data.getAverageDifferenceTime(doy));
    }

    /**
     * sun 日出・日没などの情報を取得する
     *
     * @param latitude Latitude 緯度
     * @param longitude Longitude 経度
     * @param doy int 暦日
     * @param items Object[] 取得項目
     * @return double[] 取得項目値
     */
    public static double[] sun(Latitude latitude, Longitude longitude, int doy, Object[] items) {
        // Results follow the order of items; an item matching no constant leaves 0.0, and a null
        // item throws NullPointerException.
        double[] result = new double[items.length];

        for(int i = 0; i < items.length; ++i) {
            // DAY_LENGTH is a DataElement, not a String, so items must hold that object to get day
            // length.
            if( items[i].equals(SunRiseSetConstants.SUN_RISE) ) {
                //日の出時刻
                result[i] = sunRise(latitude, longitude, doy);
            }
            else if( items[i].equals(SunRiseSetConstants.SUN_SET) ) {
                //日の入時刻
                result[i] = sunSet(latitude, longitude, doy);
            }
            else if( items[i].equals(SunRiseSetConstants.SOUTHING) ) {
                //南中時刻
                result[i] = southing(longitude, doy);
            }
            else if( items[i].equals(SunRiseSetConstants.DAY_LENGTH) ) {
                //日長
                result[i] = dayLength(latitude, doy);
            }
            else if( items[i].equals(SunRiseSetConstants.DAWN) ) {
                //薄明始め
                result[i] = dawn(latitude, longitude, doy);
            }
            else if( items[i].equals(SunRiseSetConstants.TWILIGHT) ) {
                //薄明終わり
                result[i] = twilight(latitude, longitude, doy);
            }
        }
        return result;
    }

    /**
     * sun 日出・日没などの情報を暦日範囲分取得する
     *
     * @param latitude Latitude 緯度
     * @param longitude Longitude 経度
     * @param start int 開始暦日
     * @param end int 終了暦日
     * @param items Object[] 取得項目
     * @return double[][] 取得項目値 item x doy
     */
    public static double[][] sun(Latitude latitude, Longitude longitude, int start, int end, Object[] items) {
        //開始暦日が終了暦日を越えている場合
        if(start > end)
            throw new IllegalArgumentException("start(=" + start + ") > end(=" + end + ")");

        //暦日数
        int doys = end - start + 1;
        
        //結果配列の作成
        double[][] result = new double[items.length][doys];
        
        // The result is indexed [item][day]; start 10 and end 12 give three columns, for days 10,
        // 11 and 12.
        for(int j = 0; j < doys; ++j) {
            //j番目の暦日の呼び出し
            double[] r = sun(latitude, longitude, start + j, items);
            
            //暦日ごとの取得項目値を縦方向へ展開
            for(int i = 0; i < items.length; ++i) {
                result[i][j] = r[i];
            }
        }
        return result;
    }

    /**
     * hourAngle 時角を求める
     * @param h double 基準太陽高度
     * @param latitude Latitude　緯度
     * @param q Angle 赤緯角
     * @return double 時角値
     */
    private static double hourAngle(double h, Latitude latitude, Angle q) {
        //単位 degree -> radian
        double deg = Math.PI / 180.;
        //基準太陽高度
        h *= deg;
        //緯度
        double gp = latitude.getLatitude() * deg;
        //赤緯角
        double d = q.getAngle() * deg;

        //公式
        double t = (Math.sin(h) - Math.sin(gp) * Math.sin(d)) /
                   (Math.cos(gp) * Math.cos(d));
        // acos returns NaN when t lies outside -1 to 1, which happens on days the sun never
        // crosses altitude h, so every time derived from it becomes NaN.
        double r = Math.acos( t );
        
        //単位 radian -> degree
        r = Math.abs(r) / deg;
        return r;
    }

    /**
     * jst 時角から時刻を算出する
     * @param t double 時角
     * @param longitude Longitude 経度
     * @param angle Angle 南中時刻補正値
     * @return double 時刻
     */
    private static double jst(double t, Longitude longitude, Angle angle) {
        // Converts local solar time to clock time for the JVM's default zone, using its raw offset
        // with no daylight saving. At +9 hours and longitude 135, noon gives 12 + 9 - 9 -
        // correction.
        t += TimeZone.getDefault().getRawOffset() / 3600000. -
	    longitude.getLongitude()/15. -  angle.getAngle();

        return t;
    }

    /**
     * readData リソースから各種データを設定する
     */
    protected static void readData() {
        // Each call builds a new SunData and rereads the CSV.
        data = new SunData();
    }
}
