/*
 * Horizontal Gallery of species pictures read from the JSON asset random_db.json, where each tap
 * opens that species' card in SchedaActivity. onCreate parses the asset and then calls filter once
 * with an empty search text, so only the category extra can narrow the list. The icon resources
 * are looked up with an "r_" prefix, and onItemClick strips that prefix again when it builds the
 * card name.
 */
package it.alvivio.fishbook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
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

public class RandomActivity extends TaskBarActivity implements
		AdapterView.OnItemClickListener {

	private Gallery scrollView;
	private SimpleAdapter adapter;
	private TextView window_title;

	private JSONArray jsonArray;
	private ArrayList<Map<String, Object>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		random.setEnabled(false);

		// Must come before filter, which iterates jsonArray.
		jsonArray = createJSONArray();

		window_title = (TextView) findViewById(R.id.window_title);
		if (window_title != null)
			window_title.append(getString(R.string.t_random));

		scrollView = (Gallery) findViewById(R.id.h_scroll);

		// Only the picture is bound; name and category are kept in each map but never shown.
		final String[] from = new String[] { "ico" };

		// An empty string is contained in every name, so the text test passes for every entry.
		filter("");
		final int[] to = new int[] { R.id.ico_elemento };

		adapter = new SimpleAdapter(getApplicationContext(), data,
				R.layout.random_element, from, to);
		scrollView.setAdapter(adapter);
		scrollView.setOnItemClickListener(this);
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
		String resName = getResources().getResourceName(Integer.valueOf(str));
		// Skipping three characters past the last slash removes both the slash and the "r_" prefix
		// added in filter; e.g. "it.alvivio.fishbook:raw/r_xyz" becomes "xyz", the same card name
		// CercaActivity would send.
		resName = resName.substring(resName.lastIndexOf("/") + 3);
		intent.putExtra("it.eurofishmarketpesce", resName);

		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomin);

	}

	private JSONArray createJSONArray() {

		InputStream inputStream = null;
		try {
			inputStream = getAssets().open("random_db.json");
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

		String cat = getIntent().getStringExtra("it.eurofishmarketcat");

		data = new ArrayList<Map<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				Map<String, Object> element = new HashMap<String, Object>();
				element.put("name", jsonObject.getString("name"));
				element.put("category", jsonObject.getString("category"));
				// Pictures for this screen are separate raw resources named "r_" plus the JSON
				// "ico" value.
				int resid = getResources().getIdentifier(
						"r_" + jsonObject.getString("ico"), "raw",
						getPackageName());
				element.put("ico", Uri.parse("android.resource://"
						+ getPackageName() + "/" + resid));

				// Unlike CercaActivity, the whole category string is compared, without splitting
				// on commas.
				if ((cat == null || cat.equals(element.get("category")))
						&& (s == null || element.get("name").toString()
								.toLowerCase()
								.contains(s.toString().toLowerCase())))
					data.add(element);

			}
		} catch (Exception e) {
			Log.e("it.alvivio", e.getMessage());
		}

		// Same placeholder row as in CercaActivity; onItemClick ignores it because it has no
		// "ico".
		if (data.size() == 0) {
			Map<String, Object> element = new HashMap<String, Object>();
			element.put("name", getString(R.string.no_result));
			data.add(element);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.random;
	}

}
