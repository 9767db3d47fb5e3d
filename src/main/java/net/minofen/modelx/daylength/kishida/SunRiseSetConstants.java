package net.minofen.modelx.daylength.kishida;

import net.minofen.data.DataElement;

/**
 * SunRiseSet 用定数クラス
 */
public interface SunRiseSetConstants {
    //日出時刻
    static final String SUN_RISE = "SunRise";
    //日入時刻
    static final String SUN_SET = "SunSet";
    //南中時刻
    static final String SOUTHING = "Southing";
    //日長
    static final DataElement DAY_LENGTH = DataElement.DAY_LENGTH;
    //薄明始め時刻
    static final String DAWN = "Dawn";
    //薄明終わり時刻
    static final String TWILIGHT = "Twilight";

    //日出時刻
    static final int SUN_RISE_INDEX = 0;
    //日入時刻
    static final int SUN_SET_INDEX = 1;
    //南中時刻
    static final int SOUTHING_INDEX = 2;
    //日長
    static final int DAY_LENGTH_INDEX = 3;
    //薄明始め時刻
    static final int DAWN_INDEX = 4;
    //薄明終わり時刻
    static final int TWILIGHT_INDEX = 5;

    //リソース名
    static final String RESOURCES = "net.minofen.modelx.daylength.kishida.resources.SunRiseSetResources";
}
