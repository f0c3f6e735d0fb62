/*
 * Empty Activity with no behaviour beyond what Activity inherits.
 */
package com.valtelin.swf.productivity;

import android.app.Activity;

public class ProductivityCanvas extends Activity {}
