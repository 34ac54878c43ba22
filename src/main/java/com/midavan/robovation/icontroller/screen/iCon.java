/*
 * Turns touches into two on-screen sticks, sends the steering stick's offset and the other stick's
 * height as throttle through a Protocol, and records each touch for replay. handleTouch clamps
 * each pointer into its pad, records positions unless a replay runs, redraws the sticks and calls
 * moveTo, which normalizes and sends. onClick queues one PathPlaybackHandler message per recorded
 * sample. packetSender, modeOne and the pad geometry are never assigned in this class, so they
 * must be set before resetSticks or a touch reaches moveTo.
 */
package com.midavan.robovation.icontroller.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import com.midavan.robovation.icontroller.Ids;
import com.midavan.robovation.icontroller.Protocol;

public abstract class iCon extends Activity implements View.OnClickListener
{
	/**
	 * One sample per touch event, held as parallel lists of equal length for both stick positions
	 * and the steering offset; the indices are replay cursors that onClick sets.
	 */
	static class PathData
	{
		int stickIndex, pathIndex;
		ArrayList<Float> leftXs = new ArrayList<>(), leftYs = new ArrayList<>(), rightXs = new ArrayList<>(),
			rightYs = new ArrayList<>(), pathXs = new ArrayList<>(), pathYs = new ArrayList<>();
	}

	static class PlayState
	{
		/**
		 * playing or playing2 marks which replay runs; the enabled flags gate the play buttons,
		 * and onClick clears both when a replay starts.
		 */
		boolean playing, playEnabled = true, playing2, playEnabled2 = true;
	}

	protected boolean modeOne;
	protected Protocol packetSender;
	protected float density;
	protected int stickMargin, padWidth, padHeight;
	PathData pathData = new PathData();
	PlayState playState = new PlayState();
	boolean moveIndicator, pathEnabled;
	View indicatorView;
	/**
	 * Current stick centres in screen pixels, and the point the steering offset is measured from.
	 */
	float indicatorOriginX, indicatorOriginY, indicatorRadius, leftX, leftY, rightX, rightY;
	private final PathPlaybackHandler playback = new PathPlaybackHandler(this);

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
	}

	protected void initViews()
	{
		for( int id : new int[] { Ids.info, Ids.back, Ids.playButton, Ids.stopButton, Ids.playButton2, Ids.stopButton2 } )
		{
			findViewById(id).setOnClickListener(this);
		}
		indicatorView = findViewById(Ids.indicator);
		moveIndicator = indicatorView != null;
		// The radius is 8 dp in pixels, so 16 at density 2.
		indicatorRadius = 8 * density;
	}

	protected void resetSticks()
	{
		float middle = stickMargin + padHeight / 2f, bottom = stickMargin + padHeight;
		leftX = stickMargin + padWidth / 2f;
		rightX = getResources().getDisplayMetrics().widthPixels - leftX;
		// Mode one puts the left stick at mid height and the right stick at the bottom, and mode
		// two the reverse; the steering stick starts on its origin, so the first send carries zero
		// offset.
		leftY = modeOne ? middle : bottom;
		rightY = modeOne ? bottom : middle;
		indicatorOriginX = modeOne ? leftX : rightX;
		indicatorOriginY = middle;
		this.moveTo(0, 0);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return this.handleTouch(event);
	}

	protected boolean handleTouch(MotionEvent event)
	{
		// Touches record only while neither replay runs; a new ACTION_DOWN discards the previous
		// recording.
		boolean record = !playState.playing && !playState.playing2;
		if( record && event.getActionMasked() == MotionEvent.ACTION_DOWN )
		{
			pathData = new PathData();
		}
		int width = getResources().getDisplayMetrics().widthPixels;
		for( int i = 0; i < event.getPointerCount(); i++ )
		{
			// Each pointer drives the stick on its half of the screen and is clamped into that
			// pad; with width 800, margin 20 and padWidth 200, the right pad spans 580 to 780, so
			// x 800 becomes 780.
			boolean left = event.getX(i) < width / 2;
			float padX = left ? stickMargin : width - stickMargin - padWidth;
			float x = Math.max(padX, Math.min(event.getX(i), padX + padWidth));
			float y = Math.max(stickMargin, Math.min(event.getY(i), stickMargin + padHeight));
			if( left )
			{
				leftX = x;
				leftY = y;
			}
			else
			{
				rightX = x;
				rightY = y;
			}
		}
		// Offset of the steering stick from its origin; it is truncated toward zero to an int
		// before sending.
		float offsetX = (modeOne ? leftX : rightX) - indicatorOriginX, offsetY = (modeOne ? leftY : rightY) - indicatorOriginY;
		if( record )
		{
			pathData.leftXs.add(leftX);
			pathData.leftYs.add(leftY);
			pathData.rightXs.add(rightX);
			pathData.rightYs.add(rightY);
			pathData.pathXs.add(offsetX);
			pathData.pathYs.add(offsetY);
		}
		this.updateStickViews();
		this.moveTo((int)offsetX, (int)offsetY);
		return true;
	}

	void moveTo(int x, int y)
	{
		// Throttle is the throttle stick's height above the pad bottom as a fraction: margin 20,
		// padHeight 200 and y 120 give (220 - 120) / 200 = 0.5.
		float throttle = (stickMargin + padHeight - (modeOne ? rightY : leftY)) / padHeight;
		// The origin is the pad centre, so a stick at a pad edge sends 0.5 on that axis.
		packetSender.send(x / (float)padWidth, y / (float)padHeight, throttle);
	}

	protected void updateStickViews()
	{
		View stick = findViewById(Ids.stk1);
		// Each view is shifted by half its size so that its centre sits on the stick position.
		stick.setX(leftX - stick.getWidth() / 2f);
		stick.setY(leftY - stick.getHeight() / 2f);
		stick = findViewById(Ids.stk2);
		stick.setX(rightX - stick.getWidth() / 2f);
		stick.setY(rightY - stick.getHeight() / 2f);
	}

	public void onClick(View v)
	{
		int id = v.getId(), last = pathData.leftXs.size() - 1;
		boolean path = id == Ids.playButton2;
		// playButton2 replays the steering path and playButton replays the sticks, each only while
		// its flag allows and at least one sample exists.
		if( (path ? playState.playEnabled2 : id == Ids.playButton && playState.playEnabled) && last >= 0 )
		{
			pathEnabled = path;
			pathData.stickIndex = path ? last : -1;
			pathData.pathIndex = -1;
			for( int i = 0; i <= last; i++ )
			{
				// One message is queued per sample, 50 ms apart, so three samples post at 0, 50
				// and 100 ms.
				playback.sendEmptyMessageDelayed(path ? 2 : 1, 50L * i);
			}
			v.setVisibility(View.INVISIBLE);
			findViewById(path ? Ids.stopButton2 : Ids.stopButton).setVisibility(View.VISIBLE);
			playState.playing = !path;
			playState.playing2 = path;
			// Both play buttons stay locked out while this replay runs.
			playState.playEnabled = playState.playEnabled2 = false;
		}
		else if( id == Ids.stopButton || id == Ids.stopButton2 )
		{
			// the handler's finish check restores both pairs
			playback.removeCallbacksAndMessages(null);
			// Pending replay messages are dropped and both cursors move to the last sample before
			// message 0 is posted.
			pathData.stickIndex = pathData.pathIndex = last;
			playback.sendEmptyMessage(0);
		}
	}
}
