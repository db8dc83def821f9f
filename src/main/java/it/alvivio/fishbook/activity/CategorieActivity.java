/*
 * Category menu, reached when the splash timer runs out. Its four buttons each open CercaActivity
 * with an extra naming one category, and CercaActivity uses that extra to narrow its list. The
 * base class handles task-bar clicks first; the category ids differ from the task-bar ids, so at
 * most one branch here starts an activity.
 */
package it.alvivio.fishbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import it.alvivio.fishbook.R;

public class CategorieActivity extends TaskBarActivity {

	private Button b_pesci;
	private Button b_molluschi;
	private Button b_crostacei;
	private Button b_alternative;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Disables the task-bar button that would reopen this screen.
		categorie.setEnabled(false);

		b_pesci = (Button) findViewById(R.id.b_pesci);
		b_molluschi = (Button) findViewById(R.id.b_molluschi);
		b_crostacei = (Button) findViewById(R.id.b_crostacei);
		b_alternative = (Button) findViewById(R.id.b_alternative);

		b_pesci.setOnClickListener(this);
		b_molluschi.setOnClickListener(this);
		b_crostacei.setOnClickListener(this);
		b_alternative.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// This activity is the listener for both the five task-bar buttons and its own four, so
		// one onClick serves all nine and the base class handles its share first.
		super.onClick(v);
		
		// One intent is built per click and receives at most one category extra.
		Intent intent = new Intent(this, CercaActivity.class);
		
		if(v.getId() == b_pesci.getId()) {
			// CercaActivity.filter keeps an entry only when this text equals, exactly, one of the
			// trimmed comma-separated categories of that entry in fish_db.json.
			intent.putExtra("it.eurofishmarketcat", "Pesci");
			startActivity(intent);
		}
		if(v.getId() == b_molluschi.getId()) {
			intent.putExtra("it.eurofishmarketcat", "Molluschi");
			startActivity(intent);
		}
		if(v.getId() == b_crostacei.getId()) {
			intent.putExtra("it.eurofishmarketcat", "Crostacei");
			startActivity(intent);
		}
		if(v.getId() == b_alternative.getId()) {
			intent.putExtra("it.eurofishmarketcat", "Specie Alternative");
			startActivity(intent);	
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.categorie;
	}

}
