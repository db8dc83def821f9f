package it.alvivio.fishbook.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import it.alvivio.fishbook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows the bundled page html/istruzioni.html in a WebView.
 */
public class IstruzioniActivity extends TaskBarActivity {

	private WebView webView;
	private TextView window_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		istruzioni.setEnabled(false);

		window_title = (TextView) findViewById(R.id.window_title);
		// Not null-checked, so this layout must contain window_title.
		window_title.append(getString(R.string.t_istruzioni));

		webView = (WebView) findViewById(R.id.web_istruzioni);

	}

	@Override
	protected void onResume() {
		// The page is read and loaded again on every resume.
		super.onResume();

		AssetManager assetManager = getAssets();

		InputStream inputStream = null;
		try {
			inputStream = assetManager.open("html/istruzioni.html");
		} catch (IOException e) {
			Log.e("TAG", e.getMessage());
		}

		if (inputStream != null) {
			Scanner scanner = new Scanner(inputStream);
			StringBuilder stringBuilder = new StringBuilder();
			// nextLine drops line breaks. "foo" ending one line and "bar" starting the next become
			// "foobar".
			while (scanner.hasNext()) {
				stringBuilder.append(scanner.nextLine());
			}
			scanner.close();
			webView.loadDataWithBaseURL("", stringBuilder.toString(), "text/html", "UTF-8", "");
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.istruzioni;
	}

}
