/*
 * Encodes the control state into a five-entry byte array, of which the first three entries are
 * filled, and transmits it as IR pulses through the inherited protocol; the constructor sets
 * scaling and stick limits before calling init.
 */
package com.nordatra.rd2.icontroller.packet;

import com.midavan.robovation.icontroller.IrFrame;
import com.midavan.robovation.icontroller.ControlState;
import com.midavan.robovation.icontroller.Channel;
import com.midavan.robovation.icontroller.Protocol;

public final class PacketSender extends Protocol
{
	public PacketSender()
	{
		this.throttleLevel = 0.6f;	
		this.enabled = true;
		this.scaleX = 2f;
		this.scaleY = 2f;
		
		this.minX = 0.3f;
        this.maxX = 0.7f;
        this.minY = 0.3f;
        this.maxY = 0.3f;
        
        this.init();
	}

	@Override
	protected final void setupProtocol() 
	{	
		this.setProtocol(1, 0);
	}

	@Override
	protected final void encode(ControlState state) 
	{
		int yaw; 
		// Left maps from 63 down to 0 and right from 63 up to 127: left 1.0 gives 0, right 1.0
		// gives 127, and neither gives 63.
		if( state.leftAmount > state.rightAmount ) yaw = (int)(-63*state.leftAmount + 63);
		else  yaw = (int)(64*state.rightAmount + 63);	
		
		int pitch; 
		if( state.forwardAmount > state.backAmount ) pitch = (int)(-63*state.forwardAmount + 63);
		else  pitch = (int)(64*state.backAmount + 63);	
		
		// Only the pitch is trimmed and clamped to 0..127. The yaw value is only masked to
		// 7 bits.
		if( state.trim != 0 ) pitch += state.trim;
		if( pitch > 127 ) pitch = 127;
		if( pitch < 0 ) pitch = 0;
		
		int[] SIRCSbyte = new int[5];
		
	    SIRCSbyte[0] |= pitch & 0x7f;
	    SIRCSbyte[1] |= yaw & 0x7f;
	    // A throttle of 0 to 1 gives 0 to 127; 0.5 gives 63 after truncation.
	    SIRCSbyte[2] |= ((int)(state.throttle * 127)) & 0x7f;
	    
	    switch( state.channel )
    	{
			case CHANNEL_A :
				SIRCSbyte[2] |= 0x00;
				break;
			// Channel B sets the top bit of the throttle byte; A and C leave it clear.
			case CHANNEL_B :
				SIRCSbyte[2] |= 0x80;
				break;
			case CHANNEL_C :
			default :
				break;
    	}
	    IrFrame frame = new IrFrame(SIRCSbyte);
	    this.transmit( frame.pulses, frame.pulseCount);
	}
	
}
