/*
 * Turns bytes into alternating mark and space durations, least significant bit first, with a one
 * getting a doubled mark; five bytes give 2 + 80 = 82 pulses.
 */
package com.midavan.robovation.icontroller;

/** SIRCS pulses in microseconds, mark and space by turns: a header, then each bit. */
public final class IrFrame
{
	public final int[] pulses;
	public final int pulseCount;

	public IrFrame(int[] bytes)
	{
		pulseCount = 2 + 16 * bytes.length;
		pulses = new int[pulseCount];
		pulses[0] = 2400;
		pulses[1] = 600;
		for( int bit = 0; bit < 8 * bytes.length; bit++ )
		{
			pulses[2 + 2 * bit] = (bytes[bit / 8] >> bit % 8 & 1) == 1 ? 1200 : 600;
			pulses[3 + 2 * bit] = 600;
		}
	}
}
