/*
 * Callback a caller uses to push a formatted time string into a view.
 */
package com.evvotec.futuremonolith.ui.home.view;

public interface TiemChangeListener {
	void setTime(String time);
}
