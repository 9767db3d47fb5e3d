package net.minofen.gui.map;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Locale;

import net.minofen.broker.BrokerException;
import net.minofen.broker.ChizuBrokerRH;
import net.minofen.broker.ChizuBrokerUser;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.physical.Location2D;

/**
 * 地図を表す.<BR>
 */
public class MapImpl extends Map 
					 implements ChizuBrokerUser{
	//地図プロバイダのタイプ
	/**
	 * 地図ブローカを表す定数.<BR>
	 */
	public static final int CHIZU_BROKER = 0;
	/**
	 * Field initializers run after super() returns, so this value is in place before setMapType
	 * and init in the full constructor.
	 */
	private int mapType = CHIZU_BROKER;
	private ChizuBrokerRH chizuBroker;
	
	
	

	
	/**
	 * Mapオブジェクトを生成する.<BR>
	 */
	protected MapImpl(){
		super();
	}//MapImpl
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>MapImpl</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 */
	public MapImpl(double lat, double lon, int scale){
		this(lat, lon, scale, 600, 400, CHIZU_BROKER);
	}//MapImpl
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>MapImpl</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 * @param maptype 地図プロバイダの種類
	 */
	private MapImpl(double lat, double lon, int scale, int maptype){
		this(lat, lon, scale, 600, 400, maptype);
	}//MapImpl
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>MapImpl</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 * @param wi 幅(ピクセル)
	 * @param he 高さ(ピクセル)
	 */
	protected MapImpl(double lat, double lon, int scale, int wi, int he){
		this(lat, lon, scale, wi, he, CHIZU_BROKER);
	}//MapImpl
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>MapImpl</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 * @param wi 幅(ピクセル)
	 * @param he 高さ(ピクセル)
	 */
	private MapImpl(double lat, double lon, int scale, int wi, int he, int maptype){
		this();
		// This must run before init, because it sets LAT and LON and init fetches the first image.
		setMapType(maptype);
		init(lat, lon, scale, wi, he);
	}//MapImpl
	
	
	
	
	
	/**
	 * 地図ブローカから画像を取得する.<BR>
	 */
	protected void readImage(){
		if(mapType == CHIZU_BROKER){
			try{
				// The broker is created on the first fetch. If construction throws, the
				// BrokerException is printed and the next fetch tries again.
				if(chizuBroker == null){
					chizuBroker = new ChizuBrokerRH();
				}
				ChizuRequest chizuRequest = new ChizuRequest(new Location2D(latitude,longitude),
						 									 new Rectangle(width,height),
						 									 scale,
						 									 Locale.getDefault().getLanguage(),
						 									 null);
				image = chizuBroker.getChizu(chizuRequest).getImage().getBufferedImage();
				repaint();
			}catch(BrokerException e){
				e.printStackTrace();
			}
			// Only non-broker map types reach the URL-based fetch below.
			return;
		}
		super.readImage();
	}//readImage
	
	
	
	
	
	/**
	 * 緯度を度分秒に変換する.<BR>
	 */
	private String degreeFormat(double input){
		String output = "";
		int degree;
		int minute;
		int second;
		int tenthSecond;
		
		// Fields are joined with dots, so 139.75 gives 139.45.0.0. floor rounds negatives down, so
		// -0.5 gives -1.30.0.0. The last field is tenths of a second.
		degree = (int)Math.floor(input);
		output += String.valueOf(degree);
		
		input = (input-degree) * 60.;
		minute = (int)Math.floor(input);
		output += "." + String.valueOf(minute);
		
		input = (input-minute) * 60.;
		second = (int)Math.floor(input);
		output += "." + String.valueOf(second);
		
		input = (input-second) * 10.;
		tenthSecond = (int)Math.floor(input);
		output += "." + String.valueOf(tenthSecond);
		
		return output;
	}//degreeFormat
	
	
	

	protected URL getURL(){
		return null;
	}//getURL
	
	
	
	
	
	/**
	 * set scale.<BR>
	 */
	public void setScale(int scale){
		this.scale = scale;
		readImage();
	}//setScale
	
	
	
	
	protected double scale(){
		return scale;
	}//scale
	
	
	
	
	/**
	 * 地図プロバイダの種類を設定する.<BR>
	 * 
	 * @param type 地図プロバイダの種類を表す定数
	 */
	public void setMapType(int type){
		switch(type){
			case CHIZU_BROKER : LAT = 3.2e-9; LON = 3.2e-9; break;
			// Throws for any other type, leaving mapType, LAT and LON unchanged.
			default : throw new IllegalArgumentException("mapType = " + type);
		}//switch
		mapType = type;
	}//setMapType
	
	
	
	
	public int getMapType(){
		return mapType;
	}//getMapType
	
	
	
	
	public ChizuBrokerRH getChizuBroker(){
		return chizuBroker;
	}//getChizuBroker
	
	
	
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Map's readObject has already fetched while this class's fields were still unrestored;
		// this fetch uses the restored mapType.
		in.defaultReadObject();
		readImage();
	}//readObject
	
	
	
	
	
}
