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
		HfPayRes info = new HfPayRes();
		info.setOrderId(source.readString());
		info.setReceipt(source.readString());	
		info.setResultCode(source.readInt());
		info.setResultMessage(source.readString());
		return info;
	}
	
	public HfPayRes[] createArray(int size) {
		return new HfPayRes[size];
	}

}
