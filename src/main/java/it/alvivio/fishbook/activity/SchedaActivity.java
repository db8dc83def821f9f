/*
 * Shows one species card: the name arriving in the extra picks a bundled HTML file, which is
 * loaded into a WebView on every resume. CercaActivity and RandomActivity start this screen, and
 * both put the raw resource name of the tapped picture in the extra.
 */
package it.alvivio.fishbook.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import it.alvivio.fishbook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SchedaActivity extends TaskBarActivity {

	private WebView webView;
	private String pesce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The value is a bare resource name, without package or type, e.g. "xyz".
		pesce = getIntent().getStringExtra("it.eurofishmarketpesce");
		webView = (WebView) findViewById(R.id.web_scheda);

	}

	@Override
	protected void onResume() {
		super.onResume();

		AssetManager assetManager = getAssets();

		InputStream inputStream = null;
		try {
			// An extra "xyz" opens html/fish/xyz.html; with no extra the path contains "null" and
			// the failure is only logged.
			inputStream = assetManager.open("html/fish/" + pesce + ".html");
		} catch (IOException e) {
			Log.e("TAG", e.getMessage());
		}

		if (inputStream != null) {
			Scanner scanner = new Scanner(inputStream);
			StringBuilder stringBuilder = new StringBuilder();
			while (scanner.hasNext()) {
				stringBuilder.append(scanner.nextLine());
			}
			scanner.close();
			webView.loadDataWithBaseURL("", stringBuilder.toString(),
					"text/html", "UTF-8", "");
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.scheda;
	}

}
