/*
 * Holds one product purchase request: id, name, price, type, description, subtitle, icon URL and
 * customer id. writeToParcel puts it in a Parcel so it can travel inside intents. HfPayInfoCreator
 * rebuilds it by reading the same eight values in the same order, so any change here must be
 * mirrored there.
 */
package com.teltatro.friday.platform;

import android.os.Parcel;
import android.os.Parcelable;

public class HfPayInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new HfPayInfoCreator();
	/**
	 * String fields start as empty strings and the price at 0.0, but the setters store whatever
	 * they receive, including null.
	 */
	private String productId = "";
	private String productName = "";
	private double productPrice = 0.0D;
	
	/**
	 * type is 1 unless set, and it is carried through the parcel like the other fields.
	 */
	private int type = 1;
	
	private String description = "";
	
	private String subtitle = "";
	
	private String iconUrl = "";
	
	private String custId = "";
    
	/**
	 * setId and getId are aliases for productId; there is no separate id field.
	 */
	public void setId(String id){
		setProductId(id);
	}
	
	public void setCustId(String custId){
		this.custId = custId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}

    public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	
	public void setType(int type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getCustId() {
		return custId;
	}
	
	public String getId() {
		return getProductId();
	}
	
	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}
	
	public double getProductPrice() {
		return productPrice;
	}
	
	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: string, string, double, int, then four strings. Reading
		// in a different sequence misaligns every later value.
		dest.writeString(getProductId());
		dest.writeString(getProductName());
		dest.writeDouble(getProductPrice());
		dest.writeInt(getType());
		dest.writeString(getDescription());
		dest.writeString(getSubtitle());
		dest.writeString(getIconUrl());
		dest.writeString(getCustId());
	}

}
