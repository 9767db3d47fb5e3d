package net.minofen.gui.chart.kgraph;

import java.io.Serializable;
import java.util.Calendar;

/**
* C = Calendar  N = int or double.
*/
public class PointCN implements Cloneable, Serializable, KGraphCoordinate {
	private Calendar x;
	private double   y;
	/**
	 * yType records which setter ran last: Integer after an int, Double after a double.
	 */
	private Class    yType = classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger;
	static Class classInteger;
	static Class classDouble;
	static Class classCalendar;
	
	
	public PointCN(Calendar x, int y){
		set(x, y);
	}
	
	
	
	public PointCN(Calendar x, double y){
		set(x, y);
	}
	
	
	
	/**
	 * The copy always takes the double path, so its y type is Double even if refer held an int.
	 */
	public PointCN(PointCN refer){
		set((Calendar)refer.getX(), ((Double)refer.getY()).doubleValue());
	}
	
	

	public Object getX(){
		// Returns a clone so callers cannot change this point's Calendar; set clones its input for
		// the same reason.
		return x.clone();
	}
	
	
	
	public Object getY(){
		return new Double(y);
	}
	
	
	
	public float getXFloat(){
		// Epoch milliseconds are narrowed to float. Near 1.7e12 adjacent floats are 131072 ms
		// apart, so close times can give the same value.
		return x.getTime().getTime();
	}
	
	
	public float getYFloat(){
		return (float)y;
	}
	
	
	
	public String getXString(){
		return String.valueOf(x.getTime());
	}
	
	
	
	public String getYString(){
		return String.valueOf(y);
	}
	
	
	
	public void set(Calendar c, int y){
		x = (Calendar)c.clone();
		setY(y);
	}
	
	
	
	public void set(Calendar c, double y){
		x = (Calendar)c.clone();
		setY(y);
	}

	
	
	private void setY(int y){
		this.y = y;
		this.yType = classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger;
	}

	
	
	private void setY(double y){
		this.y = y;
		this.yType = classDouble == null ? (classDouble = loadClass("java.lang.Double")) : classDouble;
	}
	
	
	
	public Class getXType(){
		return classCalendar == null ? (classCalendar = loadClass("java.util.Calendar")) : classCalendar;
	}
	
	
	
	public Class getYType(){
		return yType;
	}
	
	

	public Class priorityXType(Class type){
		return classCalendar == null ? (classCalendar = loadClass("java.util.Calendar")) : classCalendar;
	}
	
	
	
	public Class priorityYType(Class type){
		// Double outranks Integer: a Double argument yields Double, and anything else keeps this
		// point's type. type must not be null.
		if(type.equals(classDouble == null ? (classDouble = loadClass("java.lang.Double")) : classDouble)){
			return classDouble == null ? (classDouble = loadClass("java.lang.Double")) : classDouble;
		}else{
			return yType;
		}
	}
	
	
	
	public String toString(){
		return getClass().getName() + " x=" + x.getTime().toString() + ", y=" + y;
	}
	
	
	
	public Object clone(){
		// As with the copy constructor, the clone's y type is always Double.
		return new PointCN(x, y);
	}



	static Class loadClass(String name){
		try{
			// Class objects are cached in the static fields on first use. A missing class surfaces
			// as NoClassDefFoundError with the original cause.
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}//loadClass
}//class
