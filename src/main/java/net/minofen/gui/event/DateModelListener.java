package net.minofen.gui.event;

import javax.swing.event.ChangeEvent;

/**
 * Implementers must also provide the four TimeModelListener callbacks, seven methods in all.
 */
public interface DateModelListener extends TimeModelListener{
	  /**
	   * Invoked when the month presentation on the DateModel has changed.
	   */
	  void monthPresentationChanged( ChangeEvent e );

	  /**
	   * Invoked when the dayOfYear use on the DateModel has changed.
	   */
	  void dayOfYearUseChanged( ChangeEvent e );

	  /**
	   * Invoked when the year element on the DateModel has changed.
	   */
	  void yearElementChanged( ChangeEvent e );
}
