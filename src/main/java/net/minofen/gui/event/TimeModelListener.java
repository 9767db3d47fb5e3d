package net.minofen.gui.event;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * Extends the EventListener marker so instances can be kept in a Swing EventListenerList. Every
 * callback receives a ChangeEvent that carries only its source.
 */
public interface TimeModelListener extends EventListener{
	  /**
	   * Invoked when the target of the listener has changed its value.
	   */
	  void valueChanged( ChangeEvent e );

	  /**
	   * Invoked when the usable element on the DateModel has changed.
	   */
	  void usableElementChanged( ChangeEvent e );

	  /**
	   * Invoked when the component on the DateModel has changed.
	   */
	  void componentChanged( ChangeEvent e );

	  /**
	   * Invoked when the milliSecond element on the DateModel has changed.
	   */
	  void milliSecondElementChanged( ChangeEvent e );
}
