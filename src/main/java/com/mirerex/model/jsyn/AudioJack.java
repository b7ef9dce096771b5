package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitPort;

/**
 * A jack bound to one part of a synthesis port.
 */
public interface AudioJack {
	UnitPort getSynthPort();

	/**
	 * Which part of the synthesis port this jack is bound to.
	 */
	int getPartIndex();

	void setPartIndex(int index);
}
