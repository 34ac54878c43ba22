/*
 * Robolectric tests for iConSyma and its select and help screens, run at 800 by 480 dp landscape.
 * A shadow audio listener decodes every PCM write back into five bytes and stores it in frames, so
 * each test drives touches or clicks and then compares the newest frame using sent. Helpers wrap
 * touch dispatch, clicks, lookup of the started activity, and a record-then-replay sequence.
 */
package com.nordatra.rd2.icontroller.syma.screen;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.widget.TextView;
import com.nordatra.rd2.icontroller.syma.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SymaTest
{
	final List<int[]> frames = new ArrayList<>();
	iConSyma con;

	@Before
	public void setUp()
	{
		// marks: the header, then a long one for a one bit
		ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> {
			// Runs of silence bytes (128) separate the pieces, so each piece is one mark, and
			// marks[0] is the header.
			var marks = new String(pcm, java.nio.charset.StandardCharsets.ISO_8859_1).split("\u0080+");
			int[] bytes = new int[5];
			for( int bit = 0; bit < 40; bit++ )
			{
				// A zero mark lasts 600 microseconds (26 samples) and a one lasts 1200 (52
				// samples), so 39 splits them; bit k sets bit k % 8 of byte k / 8.
				bytes[bit / 8] |= marks[bit + 1].length() > 39 ? 1 << bit % 8 : 0;
			}
			frames.add(bytes);
		});
		con = Robolectric.setupActivity(iConSyma.class);
	}

	void sent(int... bytes)
	{
		// Shorter expectations are padded with zeros to the five-byte frame.
		assertArrayEquals(Arrays.copyOf(bytes, 5), frames.get(frames.size() - 1));
	}

	boolean touch(int action, int x, int y)
	{
		return con.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
	}

	void click(int id)
	{
		con.findViewById(id).performClick();
	}

	String started()
	{
		return Shadows.shadowOf(con.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	// wakes the sticks, records two points, clicks, replays
	void play(int... ids)
	{
		// The second ACTION_DOWN starts a fresh recording, so together with the move exactly two
		// samples are stored; frames is then cleared so that only replay output counts.
		touch(ACTION_DOWN, 0, 0);
		touch(ACTION_DOWN, 0, 0);
		touch(ACTION_MOVE, 300, 480);
		frames.clear();
		for( int id : ids )
		{
			click(id);
		}
		// Runs every delayed replay message at once, so each replay ends before the assertions.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	@Test
	public void startsAtSelect()
	{
		var start = con.getPackageManager().getLaunchIntentForPackage(con.getPackageName());
		var select = Robolectric.buildActivity(SelectSyma.class, start).setup().get();
		assertEquals(select.getComponentName(), start.getComponent());
		select.findViewById(R.id.copter3).performClick();
		assertEquals(iConSyma.class.getName(), started());
		select.findViewById(R.id.info).performClick();
		assertEquals(HelpSyma.class.getName(), started());
		var help = Shadows.shadowOf(Robolectric.setupActivity(HelpSyma.class)).getContentView();
		assertEquals(con.getString(R.string.help), ((TextView)help).getText());
		click(R.id.info);
		assertEquals(HelpSyma.class.getName(), started());
		click(R.id.back);
		assertTrue(con.isFinishing());
	}

	@Test
	public void fliesInModeOneAndModeTwo()
	{
		assertFalse(touch(ACTION_DOWN, 0, 0));
		assertEquals(2, frames.size());
		sent(63, 63);
		// x scaled, y in the dead zone
		assertTrue(touch(ACTION_DOWN, 190, 170));
		sent(63, 93);
		touch(ACTION_MOVE, 0, 0);
		sent(44, 18);
		touch(ACTION_MOVE, 800, 0);
		sent(44, 18, 76);
		touch(ACTION_MOVE, 300, 480);
		sent(82, 107, 76);
		click(R.id.white_m2);
		sent(63, 63);
		touch(ACTION_DOWN, 0, 0);
		sent(63, 63, 76);
	}

	@Test
	public void replaysTheSticksOrThePathUntilStopped()
	{
		// Each play call records the same two samples again, so the stick replay and the path
		// replay start from equal recordings.
		play(R.id.playButton);
		assertEquals(4, frames.size());
		sent(82, 107);
		play(R.id.playButton2);
		assertEquals(2, frames.size());
		sent(82, 107);
		assertEquals(239, con.findViewById(R.id.indicator).getLeft());
		// A stop right after play removes the queued messages, so no frame appears and the buttons
		// are checked back in their idle state.
		play(R.id.playButton, R.id.stopButton);
		assertTrue(frames.isEmpty());
		assertTrue(con.findViewById(R.id.playButton2).isShown());
		assertFalse(con.findViewById(R.id.stopButton).isShown());
	}
}
