/*
 * Mutable frame inputs that Protocol.send fills in place and hands to encode.
 */
package com.midavan.robovation.icontroller;

public final class ControlState
{
	public float leftAmount, rightAmount, forwardAmount, backAmount, throttle;
	public int trim;
	public Channel channel;
}
