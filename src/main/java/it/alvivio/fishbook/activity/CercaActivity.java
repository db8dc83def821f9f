/*
 * Searchable list of species loaded from the JSON asset fish_db.json. onCreate parses the asset
 * once into jsonArray. filter then rebuilds the data list from it, using the category extra sent
 * by CategorieActivity and the search text, and a new SimpleAdapter is set on each keystroke. A
 * tap on a row recovers the raw resource name from the row's icon URI and opens SchedaActivity
 * with it. On layouts that have a topbar, touching the list hides the bar and brings it back seven
 * seconds later.
 */
package it.alvivio.fishbook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.alvivio.fishbook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class CercaActivity extends TaskBarActivity implements
		AdapterView.OnItemClickListener, View.OnTouchListener {

	private EditText ricerca;
	private ListView lista;

	/**
	 * True from the moment the topbar starts sliding up until the timer's slide-down begins; while
	 * it is true, touches do not restart the hide cycle.
	 */
	private boolean gone;
	private TextView window_title;

	private LinearLayout topbar;
	private JSONArray jsonArray;
	private SimpleAdapter adapter;

	/**
	 * Replaced, not cleared, by every filter call, so each adapter keeps its own list.
	 */
	private ArrayList<Map<String, Object>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cerca.setEnabled(false);

		window_title = (TextView) findViewById(R.id.window_title);
		if (window_title != null) {
			window_title.append(getString(R.string.t_cerca));
		}

		topbar = (LinearLayout) findViewById(R.id.topbar);

		lista = (ListView) findViewById(R.id.lista);
		ricerca = (EditText) findViewById(R.id.campo_ricerca);

		// Map keys read by SimpleAdapter, paired by position with the view ids in to.
		final String[] from = new String[] { "name", "category", "ico" };
		final int[] to = new int[] { R.id.nome_elemento,
				R.id.categoria_elemento, R.id.ico_elemento };

		// Must run before the first filter call, which iterates jsonArray.
		jsonArray = createJSONArray();

		ricerca.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				filter(s);

				// A fresh adapter is built because filter has replaced the list object that the
				// old adapter holds.
				adapter = new SimpleAdapter(getApplicationContext(), data,
						R.layout.list_element, from, to);
				lista.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Builds the initial list from the current field text, which normally matches every name,
		// so only the category extra narrows it.
		filter(ricerca.getText());

		adapter = new SimpleAdapter(this, data, R.layout.list_element, from, to);

		lista.setAdapter(adapter);
		lista.setOnItemClickListener(this);
		// Without a topbar in this layout the hide-on-touch logic would have no view to animate,
		// so the listener is not attached.
		if (topbar != null) {
			lista.setOnTouchListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, SchedaActivity.class);

		@SuppressWarnings("unchecked")
		Map<String, Object> element = (Map<String, Object>) parent.getItemAtPosition(position);

		// The "no result" placeholder has no icon and no card to open
		if (element.get("ico") == null)
			return;

		String str = element.get("ico").toString();
		str = str.substring(str.lastIndexOf("/") + 1);
		// getResourceName gives "<package>:raw/<name>"; keeping the text after the last slash
		// turns "it.alvivio.fishbook:raw/xyz" into "xyz", which SchedaActivity uses as a file
		// name.
		String resName = getResources().getResourceName(Integer.valueOf(str));
		resName = resName.substring(resName.lastIndexOf("/") + 1);
		intent.putExtra("it.eurofishmarketpesce", resName);

		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomin);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// A new timer is created on every touch, but it is only started from the slide-up's end
		// callback, so only touches that begin a hide cycle schedule a slide-down.
		CountDownTimer timer = new CountDownTimer(7000, 7000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				Animation slidedown = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_down);
				topbar.setVisibility(View.VISIBLE);
				topbar.startAnimation(slidedown);
				// Resets the flag once the bar is coming back, so the next touch can hide it
				// again.
				gone = !gone;
			}
		};

		if (!gone) {
			Animation slideup = AnimationUtils.loadAnimation(this,
					R.anim.slide_up);
			slideup.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					topbar.setVisibility(View.GONE);
					// The seven-second wait starts only after the bar is fully hidden, not at the
					// touch itself.
					timer.start();
				}
			});
			topbar.startAnimation(slideup);
			gone = !gone;
		}
		// Returning false leaves the touch unconsumed, so the ListView still scrolls and reports
		// item clicks.
		return false;
	}

	private JSONArray createJSONArray() {

		InputStream inputStream = null;
		try {
			// Reads the whole asset as text, joined without newlines, then parses it as one JSON
			// array; a parse failure is logged and null is returned.
			inputStream = getAssets().open("fish_db.json");
		} catch (IOException e) {
			Log.e("it.alvivio", e.getMessage());
		}
		StringBuffer stringBuffer = new StringBuffer();
		Scanner scanner = new Scanner(inputStream);
		while (scanner.hasNext())
			stringBuffer.append(scanner.nextLine());
		scanner.close();

		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(stringBuffer.toString());
		} catch (Exception e) {
			Log.e("it.alvivio", e.getMessage());
		}

		return jsonArray;

	}

	private void filter(CharSequence s) {

		// With no extra, as when the screen is opened from the task bar, cat is null and every
		// category passes.
		String cat = getIntent().getStringExtra("it.eurofishmarketcat");

		data = new ArrayList<Map<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// Category may list two values separated by a comma; e.g. "Pesci, Specie
				// Alternative" gives cat1 "Pesci" and cat2 "Specie Alternative". Any part after
				// the second is ignored.
				String category[] = jsonObject.getString("category").split(",");
				String cat1 = category[0].trim();
				String cat2 = null;
				if (category.length > 1)
					cat2 = category[1].trim();

				Map<String, Object> element = new HashMap<String, Object>();
				element.put("name", jsonObject.getString("name"));
				element.put("category", jsonObject.getString("category"));
				// Maps the "ico" name to a raw resource id; the id, not the name, is stored in the
				// URI that onItemClick later parses.
				int resid = getResources().getIdentifier(
						jsonObject.getString("ico"), "raw", getPackageName());
				element.put("ico", Uri.parse("android.resource://"
						+ getPackageName() + "/" + resid));

				// Keeps an entry when the category extra matches either part and the name contains
				// the search text, ignoring case; e.g. "ton" matches the name "Tonno", and an
				// empty text matches every name.
				if ((cat == null || cat.equals(cat1) || (cat2 != null && cat
						.equals(cat2)))
						&& (s == null || element.get("name").toString()
								.toLowerCase()
								.contains(s.toString().toLowerCase())))
					data.add(element);
				
			}
		} catch (Exception e) {
			// A malformed entry stops the loop, but the entries already added are kept.
			Log.e("it.alvivio", e.getMessage());
		}

		// An empty result gets a single row holding only a name, which onItemClick recognises by
		// its missing "ico".
		if (data.size() == 0) {
			Map<String, Object> element = new HashMap<String, Object>();
			element.put("name", getString(R.string.no_result));
			data.add(element);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.cerca;
	}

}
