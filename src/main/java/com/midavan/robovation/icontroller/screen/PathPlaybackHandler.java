/*
 * Replays a recorded session on the owner screen, one point per message: what 1 sends the next
 * left and right stick points through the owner's touch handling, and what 2 moves to the next
 * path point. The indices live in the owner's pathData and are advanced before each read. After
 * each message, the play and stop buttons are reset once both recordings are at their end.
 */
package com.midavan.robovation.icontroller.screen;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.midavan.robovation.icontroller.Ids;

final class PathPlaybackHandler extends Handler
{
	final iCon owner;
	float posX = 0, posY = 0;
	float lastX = 0, lastY = 0;
	
	PathPlaybackHandler(iCon con)
	{
		owner = con;
	}
	
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// replay the next recorded point of both sticks
				owner.pathData.stickIndex = owner.pathData.stickIndex+1;
				posX = owner.pathData.leftXs.get(owner.pathData.stickIndex);
				posY = owner.pathData.leftYs.get(owner.pathData.stickIndex);
				owner.handleTouch( MotionEvent.obtain(3012857L, 3012940L, MotionEvent.ACTION_MOVE, posX, posY, 0));
				posX = owner.pathData.rightXs.get(owner.pathData.stickIndex);
				posY = owner.pathData.rightYs.get(owner.pathData.stickIndex);
				owner.handleTouch( MotionEvent.obtain(3012857L, 3012940L, MotionEvent.ACTION_MOVE, posX, posY, 0));
				break;
			case 2:
				owner.pathData.pathIndex = owner.pathData.pathIndex+1;
				posX = owner.pathData.pathXs.get(owner.pathData.pathIndex );
				posY = owner.pathData.pathYs.get(owner.pathData.pathIndex );
				
				if( owner.moveIndicator )
				{
					// Centers a square with sides twice indicatorRadius on the origin plus the
					// point: origin 100, point 20 and radius 10 give edges at 110 and 130.
					owner.indicatorView.layout( (int)(owner.indicatorOriginX+posX - owner.indicatorRadius), (int)(owner.indicatorOriginY+posY - owner.indicatorRadius), (int)(owner.indicatorOriginX+posX + owner.indicatorRadius), (int)(owner.indicatorOriginY+posY + owner.indicatorRadius));
				}
				owner.moveTo((int)posX,(int)posY);
				break;
			default:
				break;
		}
		// playback finished: restore the play buttons
		if( (owner.pathData.stickIndex >= owner.pathData.leftXs.size()-1) && (!owner.pathEnabled || owner.pathData.pathIndex >= owner.pathData.pathXs.size()-1) )
		{
			owner.findViewById(Ids.playButton).setVisibility(View.VISIBLE);
			owner.findViewById(Ids.stopButton).setVisibility(View.INVISIBLE);
			owner.playState.playing = false;
			owner.playState.playEnabled = true;
			owner.findViewById(Ids.playButton2).setVisibility(View.VISIBLE);
			owner.findViewById(Ids.stopButton2).setVisibility(View.INVISIBLE);
			owner.playState.playing2 = false;
			owner.playState.playEnabled2 = true;
		}
		super.handleMessage(msg);
	}
}
