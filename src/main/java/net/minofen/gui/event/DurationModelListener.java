package net.minofen.gui.event;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * Shares the valueChanged and usableElementChanged signatures with TimeModelListener, so one
 * method serves both in a class that implements both.
 */
public interface DurationModelListener extends EventListener{
	  /**
	   * Invoked when the target of the listener has changed its value (minute or second).
	   */
	  void valueChanged( ChangeEvent e );

	  /**
	   * Invoked when the usable element on the DurationModel has changed.
	   */
	  void usableElementChanged( ChangeEvent e );
}
