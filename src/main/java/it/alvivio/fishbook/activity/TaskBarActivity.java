/*
 * Base class for every screen with the bottom task bar. onCreate inflates the subclass's layout
 * through getLayoutId and wires the five navigation buttons to onClick, which opens the matching
 * activity with no transition animation. Subclasses call super.onCreate first, then disable their
 * own button, and those that override onClick call super.onClick before their own checks.
 */
package it.alvivio.fishbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import it.alvivio.fishbook.R;

public abstract class TaskBarActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Protected so that subclasses can disable the button for their own screen; each is set only
	 * during onCreate.
	 */
	protected Button cerca;
	protected Button categorie;
	protected Button random;
	protected Button alvivio;
	protected Button istruzioni;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every layout returned by getLayoutId must contain the five ids b_cerca, b_categorie,
		// b_random, b_alvivio and b_istruzioni, because they are looked up and given listeners
		// without a null check.
		super.onCreate(savedInstanceState);

		// Imposta la view
		setContentView(getLayoutId());

		// Definisce i componenti
		cerca = (Button) findViewById(R.id.b_cerca);
		categorie = (Button) findViewById(R.id.b_categorie);
		random = (Button) findViewById(R.id.b_random);
		alvivio = (Button) findViewById(R.id.b_alvivio);
		istruzioni = (Button) findViewById(R.id.b_istruzioni);

		// Gestori di evento
		cerca.setOnClickListener(this);
		categorie.setOnClickListener(this);
		random.setOnClickListener(this);
		alvivio.setOnClickListener(this);
		istruzioni.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matches by view id, so a subclass view that shares one of these ids would also trigger
		// navigation.
		if (v.getId() == cerca.getId()) {
			Intent intent = new Intent(this, CercaActivity.class);
			// setFlags replaces any flags already on the intent, leaving only the no-animation
			// flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		if (v.getId() == categorie.getId()){
			Intent intent = new Intent(this, CategorieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		if (v.getId() == random.getId()) {
			Intent intent = new Intent(this, RandomActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		if (v.getId() == alvivio.getId()) {
			Intent intent = new Intent(this, AlviVioActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		if (v.getId() == istruzioni.getId()) {
			Intent intent = new Intent(this, IstruzioniActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}

	}

	/**
	 * Layout resource inflated by onCreate; it is called before the subclass's own onCreate code
	 * runs.
	 */
	protected abstract int getLayoutId();

}
