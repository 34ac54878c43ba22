/*
 * Abstract base for an Activity that also acts as its own click listener.
 */
package com.midavan.robovation.icontroller.screen;

import android.app.Activity;
import android.view.View;

public abstract class SelectSCN extends Activity implements View.OnClickListener
{
}
