/*
 * Handles the close button of the location error dialog by reporting an empty result, zero
 * coordinates and empty strings, to the locator's native callback reference.
 */
package jp.co.obnonix.ALib;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final ShowErrorDialog owner;

	DialogClickListener(ShowErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ALibJni.callGeoLocationResult(owner.locator.callbackRef, 0, 0, "", "");
	}
}
