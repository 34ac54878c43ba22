/*
 * Copies R view ids into constants that iCon uses to find and wire its views.
 */
package com.midavan.robovation.icontroller;

public final class Ids
{
	public static final int info = R.id.info, back = R.id.back, stk1 = R.id.stk1, stk2 = R.id.stk2, indicator = R.id.indicator,
		playButton = R.id.playButton, stopButton = R.id.stopButton, playButton2 = R.id.playButton2, stopButton2 = R.id.stopButton2;
}
