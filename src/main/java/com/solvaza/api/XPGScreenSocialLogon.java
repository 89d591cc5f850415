package com.solvaza.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.Hashtable;

/**
 * Shows socialUrl in a full-screen WebView. Once a page on the login service host reports a user
 * name, that name is passed to XPGAPI, which closes this login popup.
 */
public class XPGScreenSocialLogon extends Activity {
	private Hashtable<String, String> headers;// Social login, HTTP headers.
	int playerIndex = 0;// the player index.

	/**
	 * Overrides life cycle of Activity, initialize variables and size of
	 * web-viewer.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		headers = new Hashtable<String, String>();
		headers.put("XPG-IsMobile", "true");
		// Yields -1 when the launching intent sets no playerIndex. The value reaches
		// hideLoginPopup unchanged.
		playerIndex = getIntent().getIntExtra("playerIndex", -1);
		String url_social = getIntent().getStringExtra("socialUrl");

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.WHITE);

		WebView wv = new WebView(this);
		wv.setMinimumHeight(windowManager.getDefaultDisplay().getHeight());
		wv.setMinimumWidth(windowManager.getDefaultDisplay().getWidth());

		WebViewClient client = new WebViewClient() {
			/**
			 * When a finished page on the service host carries a user name,
			 * closes the login popup for that user.
			 */
			@Override
			public final void onPageFinished(WebView view, String url) {
				try {
					super.onPageFinished(view, url);

					Uri uri = Uri.parse(url);
					String username = uri.getQueryParameter("userName");
					String host = uri.getHost();
					// The host must be the service host itself or a subdomain of it, compared
					// without case. A non-empty userName parameter on any other host is ignored.
					if (host != null
							&& (host.equalsIgnoreCase("login-service.example") || host
									.toLowerCase().endsWith(".login-service.example"))
							&& username != null && username.length() > 0) {
						XPGAPI.Instance.hideLoginPopup(playerIndex,
								XPGScreenSocialLogon.this, username);
					}
				} catch (Exception e) {
					// Failures are handed to XPGAPI instead of leaving this WebView callback.
					XPGAPI.Instance.throwError(e);
				}
			}
		};

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(client);
		layout.addView(wv);
		setContentView(layout);
		// The XPG-IsMobile header is sent with this initial load.
		wv.loadUrl(url_social, headers);
	}
}
