package net.minofen.data.event;

import java.util.EventObject;

/**
 * Progress of a reading task. State 0 is the start, 1 one step done (value = the step's index
 * from 0) and 3 the end.
 */
@SuppressWarnings("serial")
public class ProgressEvent extends EventObject {
	private int state;
	private int value;

	public ProgressEvent(Object source, int state, int value) {
		super(source);
		this.state =state;
		this.value =value;
	}

	public int getState() {
		return state;
	}

	public int getValue() {
		return value;
	}
}
