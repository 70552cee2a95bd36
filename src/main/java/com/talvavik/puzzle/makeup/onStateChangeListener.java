/*
 * Callback pair: implementers are told of a touch and of finishing.
 */
package com.talvavik.puzzle.makeup;

public interface onStateChangeListener {

	public void onTouch();

	public void onFinish();
	
}
