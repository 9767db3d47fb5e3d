/*
 * Loads a per-day-of-year table of sun declination and noon-time correction from a CSV resource
 * once, in the constructor, and serves both values by day number. readData fills two maps keyed by
 * the day column of each row after the first three. The getters read those maps only after
 * checking the day against the map size. If reading or parsing fails, the error is printed and the
 * maps keep whatever was filled so far; with an empty table, every getter call throws
 * IllegalArgumentException.
 */
package net.minofen.modelx.daylength.kishida;

import java.util.HashMap;
import java.util.Map;

import net.minofen.data.Angle;
import net.minofen.util.CSVParser;

/**
 * 平年値太陽データセット
 * CSVリソースから太陽赤緯角と太陽南中時刻補正値を読み込む
 */
public class SunData {

    //太陽赤緯角データ
    private Map<Integer, Angle> declination;
    //太陽南中時刻補正値データ
    private Map<Integer, Angle> difference;

    /**
     * 行開始位置
     */
    private final int START_LINE = 3;

    /**
     * 各列位置
     */
    private final int DOY = 3;
    private final int DECLINATION_DEGREE = 7;
    private final int DECLINATION_MINUTE = 8;
    private final int DECLINATION_SECOND = 9;
    private final int DIFFERENCE_MINUTE = 10;
    private final int DIFFERENCE_SECOND = 11;

    /**
     * データファイル名
     */
    private String filename = "data/sun2001.csv";

    /**
     * SunData
     */
    public SunData() {
        readData();
    }

    /**
     * readData データファイル(CSV)からの読み込み
     */
    private void readData() {
        declination = new HashMap<Integer, Angle>();
        difference = new HashMap<Integer, Angle>();
        try {
            //CSVファイル読み込み
            CSVParser cp = new CSVParser(getClass().getResourceAsStream(filename));
            String[][] str = cp.parseString();
            
            for (int i = START_LINE; i < str.length; i++) {
                int doy = Integer.parseInt(str[i][DOY]);
                
                //太陽赤緯角CSV読み込み
                int hour = Integer.parseInt(str[i][DECLINATION_DEGREE]);
                int minute = Integer.parseInt(str[i][DECLINATION_MINUTE]);
                double second = Double.parseDouble(str[i][DECLINATION_SECOND]);
                double angle = Angle.toDecimal(hour, minute, second);
                
                //太陽赤緯角データセット作成
                declination.put( doy, new Angle(angle) );
                
                //太陽南中時刻補正値CSV読み込み
                hour = 0;
                minute = Integer.parseInt(str[i][DIFFERENCE_MINUTE]);
                second = Double.parseDouble(str[i][DIFFERENCE_SECOND]);
                double time = Angle.toDecimal(hour, minute, second);

                //太陽南中時刻補正値データセット作成
                difference.put( doy, new Angle(time) );
            }
        }
        catch(Exception e) {
            System.err.println(e);
        }
    }

    /**
     * getDeclination 補正済み太陽赤緯角を返す
     *
     * @param doy int 暦日
     * @return Angle
     */
    public Angle getDeclination(int doy) {
        // Valid days run from 1 to the number of entries, e.g. 1 to 365 for a 365-row table; the
        // check relies on the keys being exactly those consecutive numbers.
        if( doy <= 0 || doy > declination.size() )
            throw new IllegalArgumentException("doy = " + doy);
        return declination.get(doy);
    }

    /**
     * getAverageDifferenceTime 太陽南中時刻補正値を返す
     *
     * @param doy int 暦日
     * @return Angle
     */
    public Angle getAverageDifferenceTime(int doy) {
        if( doy <= 0 || doy > difference.size() )
            throw new IllegalArgumentException("doy = " + doy);
        return difference.get(doy);
    }
}
