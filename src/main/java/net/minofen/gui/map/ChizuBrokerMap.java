package net.minofen.gui.map;

import java.awt.Rectangle;
import java.net.URL;
import java.util.Locale;

import net.minofen.broker.BrokerException;
import net.minofen.broker.ChizuBrokerRH;
import net.minofen.chizudata.ChizuRequest;
import net.minofen.physical.Location2D;

/**
 * 地図ブローカーから画像を取得する地図.<BR>
 */
public class ChizuBrokerMap extends Map {
	//地図ブローカ
	private ChizuBrokerRH chizuBroker;
	
	
	

	
	/**
	 * Mapオブジェクトを生成する.<BR>
	 */
	protected ChizuBrokerMap(){
		// These are set before connecting and before init, because move and the point conversions
		// scale by these per-pixel degrees.
		LAT = 3.2e-9;
		LON = 3.2e-9;
		connectChizuBroker();
	}//Map
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>Map</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 */
	public ChizuBrokerMap(double lat, double lon, int scale){
		this(lat, lon, scale, 600, 400);
	}//Map
	
	
	
	
	
	/**
	 * 緯度経度, 縮尺, サイズを指定して<I>Map</I>オブジェクトを生成する.<BR>
	 * 
	 * @param lat 緯度
	 * @param lon 経度
	 * @param scale 縮尺
	 * @param wi 幅(ピクセル)
	 * @param he 高さ(ピクセル)
	 */
	protected ChizuBrokerMap(double lat, double lon, int scale, int wi, int he){
		// Chains to this() rather than the superclass sizing constructor, so LAT, LON and the
		// broker exist before init triggers the first fetch.
		this();
		init(lat, lon, scale, wi, he);
	}//Map
	
	
	
	
	/**
	 * 地図プロバイダへの接続を生成する.<BR>
	 */
	private void connectChizuBroker(){
		try{
			chizuBroker = new ChizuBrokerRH();
		}catch(BrokerException e){
			// On failure chizuBroker stays null and the error is only printed.
			e.printStackTrace();
		}
	}

	
	
	
	
	/**
	 * ブローカーを使って画像を取得する.<BR>
	 */
	protected void readImage(){
		// Without a broker (connectChizuBroker failed) the map comes up with its placeholder.
		if(chizuBroker == null) return;
		try{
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
	}
	
	
	

	/**
	 * Not used here, since readImage is overridden to ask the broker instead of loading a URL.
	 */
	protected URL getURL(){
		return null;
	}//getURL
	
	
	
	
	
}
