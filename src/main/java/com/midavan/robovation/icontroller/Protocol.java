/*
 * Converts a normalized stick position and throttle into per-direction amounts, lets a subclass
 * encode them, and plays pulse trains as 8-bit mono PCM at 44100 Hz. init must run first: it calls
 * setupProtocol, which supplies the scales, limits and enabled flag, and then creates the track
 * that transmit writes to. One ControlState is reused across every send.
 */
package com.midavan.robovation.icontroller;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;

/** Fills a ControlState for encode() and plays frames to the audio jack's IR LED. */
public abstract class Protocol
{
	/**
	 * Per-axis scale, dead-zone floor and ceiling used by amount; throttleLevel multiplies the
	 * incoming throttle.
	 */
	protected float throttleLevel, scaleX, scaleY, minX, maxX, minY, maxY;
	protected boolean enabled;
	private final ControlState state = new ControlState();
	private AudioTrack track;

	protected abstract void setupProtocol();

	protected abstract void encode(ControlState state);

	protected void init()
	{
		this.setupProtocol();
		track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT, 44100, AudioTrack.MODE_STREAM);
		track.play();
	}

	protected void setProtocol(int channel, int trim)
	{
		// Channels are numbered from 1, so 1 gives CHANNEL_A, and 0 or 4 throws
		// ArrayIndexOutOfBoundsException.
		state.channel = Channel.values()[channel - 1];
		state.trim = trim;
	}

	public void send(float x, float y, float throttle)
	{
		if( enabled )
		{
			float a = amount(x, scaleX, minX, maxX);
			// A negative x fills only leftAmount and a positive one only rightAmount; zero leaves
			// both 0, and y splits the same way.
			state.leftAmount = x < 0 ? a : 0;
			state.rightAmount = x > 0 ? a : 0;
			a = amount(y, scaleY, minY, maxY);
			state.forwardAmount = y < 0 ? a : 0;
			state.backAmount = y > 0 ? a : 0;
			state.throttle = throttle * throttleLevel;
			this.encode(state);
		}
	}

	private static float amount(float offset, float scale, float min, float max)
	{
		float a = Math.abs(offset) * scale;
		// A scaled magnitude below min counts as dead zone; offset -0.5, scale 2 and max 0.8 give
		// min(1.0, 0.8) = 0.8.
		return a < min ? 0 : Math.min(a, max);
	}

	// a mark swings between 0 and 255, a space is silence (128)
	protected void transmit(int[] pulses, int count)
	{
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for( int i = 0; i < count; i++ )
		{
			// Durations become sample counts rounded down: 600 microseconds gives 26 samples, 2400
			// gives 105.
			for( long s = pulses[i] * 44100L / 1000000; s > 0; s-- )
			{
				pcm.write(i % 2 == 1 ? 128 : (s % 2 == 0 ? 0 : 255));
			}
		}
		track.write(pcm.toByteArray(), 0, pcm.size());
	}
}
