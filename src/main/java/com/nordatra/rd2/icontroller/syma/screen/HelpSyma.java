/*
 * Activity that does nothing beyond showing the help_syma layout when created.
 */
package com.nordatra.rd2.icontroller.syma.screen;

import android.app.Activity;
import android.os.Bundle;

import com.nordatra.rd2.icontroller.syma.R;

public class HelpSyma extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_syma);
	}
}
