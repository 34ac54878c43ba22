/*
 * Syma control screen built on the shared iCon base: onCreate selects mode one, installs the
 * PacketSender encoder and sizes the pads for the screen density. Touches pass to the base handler
 * except the first one, which only resets the sticks. Clicks switch between mode one and mode two,
 * each time resetting the sticks and swapping the mode indicator images, and every click then also
 * reaches the base onClick.
 */
package com.nordatra.rd2.icontroller.syma.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.midavan.robovation.icontroller.screen.iCon;
import com.nordatra.rd2.icontroller.packet.PacketSender;
import com.nordatra.rd2.icontroller.syma.R;

public class iConSyma extends iCon 
{
	/**
	 * Cleared by the first touch; nothing in this class sets it back.
	 */
	private boolean firstTouch = true;

	// the first touch only resets the sticks and is not passed on
	@Override
	protected final boolean handleTouch(MotionEvent event)
	{
		if( firstTouch == true )
		{
			this.resetSticks();
			this.updateStickViews();
			findViewById(R.id.stk1a).setVisibility(View.INVISIBLE);
			findViewById(R.id.stk1).setVisibility(View.VISIBLE);
			findViewById(R.id.stk2a).setVisibility(View.INVISIBLE);
			findViewById(R.id.stk2).setVisibility(View.VISIBLE);
			firstTouch = false;
			// Returns false for this touch and true for every later one, whatever the base handler
			// returns.
			return false;
		}
		else
		{ 
			super.handleTouch(event);
		}
		return true;
	}
	
	public void onClick(View v)
	{
		int touchID = v.getId();
		
		if( touchID == R.id.info )
	    {
		    startActivity(new Intent(this, HelpSyma.class));
	    }
		else if( touchID == R.id.back )
	    {
		    finish();
	    }
	
		else if( touchID == R.id.white_m1 )
		{
		    modeOne = true;
		    this.resetSticks();
			this.updateStickViews();
			findViewById(R.id.mode_1).setVisibility(View.VISIBLE);
			findViewById(R.id.mode_1_).setVisibility(View.INVISIBLE);
			findViewById(R.id.mode_2).setVisibility(View.INVISIBLE);
			findViewById(R.id.mode_2_).setVisibility(View.VISIBLE);
		}
		else if( touchID == R.id.white_m2 )
		{
			modeOne = false;
			this.resetSticks();
			this.updateStickViews();
			// Only the mode two switch also shows the plain stick images, as the first touch does.
			findViewById(R.id.stk1a).setVisibility(View.INVISIBLE);
			findViewById(R.id.stk1).setVisibility(View.VISIBLE);
			findViewById(R.id.stk2a).setVisibility(View.INVISIBLE);
			findViewById(R.id.stk2).setVisibility(View.VISIBLE);
			findViewById(R.id.mode_1).setVisibility(View.INVISIBLE);
			findViewById(R.id.mode_1_).setVisibility(View.VISIBLE);
			findViewById(R.id.mode_2).setVisibility(View.VISIBLE);
			findViewById(R.id.mode_2_).setVisibility(View.INVISIBLE);
		}
		super.onClick(v);
	}
    public void onCreate(Bundle savedInstanceState) 
	{
	    // Assigned before super.onCreate, so the base setup already sees mode one.
	    modeOne = true;
	    super.onCreate( savedInstanceState );
	    setContentView(R.layout.main_syma);
	    // initViews and the findViewById calls below depend on the layout being set first.
	    this.initViews();
	    this.packetSender = new PacketSender();
	    
	    // Sizes are scaled by density: at density 2.0 the margin is 54 pixels and the pad is 440
	    // by 520.
	    this.stickMargin = (int)(27 * this.density);
	    
	    this.padWidth = (int)(220 * this.density);
	    this.padHeight = (int)(260 * this.density);
	    findViewById(R.id.white_m1).setOnClickListener(this);
		findViewById(R.id.white_m2).setOnClickListener(this);
		findViewById(R.id.mode_1).setVisibility(View.VISIBLE);
		findViewById(R.id.mode_1_).setVisibility(View.INVISIBLE);
		findViewById(R.id.mode_2).setVisibility(View.INVISIBLE);
		findViewById(R.id.mode_2_).setVisibility(View.VISIBLE);
		this.resetSticks();
		this.updateStickViews();
	}
}
