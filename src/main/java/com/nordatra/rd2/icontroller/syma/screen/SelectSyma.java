/*
 * Picker screen whose four copter buttons all open the same Syma control screen and whose info
 * button opens the help screen; onCreate registers the activity as the click listener for all five
 * views.
 */
package com.nordatra.rd2.icontroller.syma.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midavan.robovation.icontroller.screen.SelectSCN;
import com.nordatra.rd2.icontroller.syma.R;

public class SelectSyma extends SelectSCN 
{
	public void onClick(View v) 
	{
		switch( v.getId() )
		{	
		    case R.id.info:
				startActivity(new Intent(SelectSyma.this, HelpSyma.class));
				break;
			// Any view other than info, which here means any copter button, opens the control
			// screen.
			default :
			    startActivity(new Intent(SelectSyma.this, iConSyma.class));
		}
	};
    
	public void onCreate(Bundle savedInstanceState) 
	{		 
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.select_syma);
		findViewById(R.id.copter1).setOnClickListener(this);
		findViewById(R.id.copter2).setOnClickListener(this);
		findViewById(R.id.copter3).setOnClickListener(this);
		findViewById(R.id.copter4).setOnClickListener(this);
		findViewById(R.id.info).setOnClickListener(this);
	}
}
