/*
 * Rebuilds HfPayRes from a Parcel by reading order id, receipt, result code and message, matching
 * HfPayRes.writeToParcel.
 */
package com.teltatro.friday.platform;

import android.os.Parcel;
import android.os.Parcelable;

class HfPayResCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public HfPayRes readFromParcel(Parcel source) {
		HfPayRes res = new HfPayRes();
		res.setOrderId(source.readString());
		// A null receipt read here is dropped by setReceipt, so the result holds an empty string
		// instead.
		res.setReceipt(source.readString());	
		res.setResultCode(source.readInt());
		res.setResultMessage(source.readString());
		return res;
	}
	
	public HfPayRes[] createArray(int size) {
		return new HfPayRes[size];
	}

}
