/*
 * Activity whose creation only runs the platform's default onCreate, without setting any content
 * view.
 */
package it.fenvezo.theinterpreter.subscription;

import android.app.Activity;
import android.os.Bundle;

public class SubscriptionActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
