/*
 * Splash screen shown for two seconds before CategorieActivity opens; a tap on the layout skips
 * the wait. A Next timer drives both paths, and onDestroy cancels whichever timer is current, so
 * the categories screen is not opened after the splash has been left.
 */
package it.alvivio.fishbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import it.alvivio.fishbook.R;

public class SplashScreenActivity extends Activity implements View.OnClickListener {

	private Next next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		// Total time and tick interval are both 2000 ms; onTick does nothing, so only onFinish
		// matters.
		next = new Next(2000, 2000);
		next.start();

		LinearLayout splashScreen = (LinearLayout) findViewById(R.id.splashscreen);
		splashScreen.setOnClickListener(this);
	}

	private class Next extends CountDownTimer {

		public Next(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			Intent intent = new Intent(SplashScreenActivity.this,
					CategorieActivity.class);
			SplashScreenActivity.this.startActivity(intent);
			// The splash activity itself stays on the back stack, since finish is never called.
			overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	protected void onDestroy() {
		// Back during the delay must not open the categories after the user has left.
		next.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		next.cancel();
		// A zero-length timer reaches the same onFinish path almost at once. It is kept in next so
		// that onDestroy can still cancel it.
		next = new Next(0, 0);
		next.start();
	}

}
