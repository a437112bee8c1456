/*
 * Builds and shows an alert titled from the locator's activity resources with the given message;
 * its close button is wired to DialogClickListener, which reports an empty result.
 */
package jp.co.obnonix.ALib;

import android.app.AlertDialog;

class ShowErrorDialog implements Runnable {
	final GeoLocator locator;
	final String message;

	ShowErrorDialog(GeoLocator locator, String message) {
		this.locator = locator;
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(ALibJni.getContext())
			.setTitle(locator.activity.getString(R.string.use_location))
			.setMessage(message)
			.setPositiveButton(
				locator.activity.getString(R.string.close),
				new DialogClickListener(this))
			.create()
			.show();
	}
}
