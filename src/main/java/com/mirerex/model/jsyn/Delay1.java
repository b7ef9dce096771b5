package com.mirerex.model.jsyn;

import com.jsyn.unitgen.InterpolatingDelay;

/**
 * Interpolating delay with a buffer sized to the frame rate.
 */
public class Delay1 extends InterpolatingDelay {

	public Delay1() {
		delay.set( 1.0 );
	}

	/**
	 * Allocates rate samples, e.g. 44100 at 44100 Hz, holding the default delay of 1.0.
	 */
	public void setFrameRate(int rate) {
		super.setFrameRate(rate);
		allocate( rate );
	}

}
