/*
 * Rebuilds HfPayInfo from a Parcel by reading values in writeToParcel's order, and supplies typed
 * arrays for Parcelable arrays.
 */
package com.teltatro.friday.platform;

import android.os.Parcel;
import android.os.Parcelable;

class HfPayInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public HfPayInfo readFromParcel(Parcel source) {
		// The setters receive raw readString results, so a null written on one side stays null
		// here instead of reverting to the empty-string default.
		HfPayInfo info = new HfPayInfo();
		info.setProductId(source.readString());
		info.setProductName(source.readString());
		info.setProductPrice(source.readDouble());		
		info.setType(source.readInt());
		info.setDescription(source.readString());
		info.setSubtitle(source.readString());
		info.setIconUrl(source.readString());
    	info.setCustId(source.readString());
		return info;
	}
	
	public HfPayInfo[] createArray(int size) {
		return new HfPayInfo[size];
	}

}
