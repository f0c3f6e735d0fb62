/*
 * Declares a service that supports no binding: onBind returns null, so clients can only start it.
 */
package com.valtelin.swf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EmbroideryMachineService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
