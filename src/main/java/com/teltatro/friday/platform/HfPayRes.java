/*
 * Carries the outcome of a payment: order id, receipt, integer result code and message. The four
 * values are written to a Parcel in the order HfPayResCreator reads them.
 */
package com.teltatro.friday.platform;

import android.os.Parcel;
import android.os.Parcelable;

public class HfPayRes implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new HfPayResCreator();
    private String orderId = "";
    private String receipt = "";
    /**
     * resultCode starts at 0, the same value as PayConstants.RESULT_OK.
     */
    private int resultCode = 0;
    private String resultMessage = "";
    
    /**
     * Get platform order id.
     * @return
     * Order id.
     */
    public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	/**
	 * Get result message
	 */
	public String getResultMessage() {
		return resultMessage;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	
	/**
	 * Get payment receipt.
	 */
	public String getReceipt() {
		return receipt;
	}
	public void setReceipt(String receipt) {
		// Null is ignored, so receipt is never null: it stays empty or keeps its previous value.
		// The other setters accept null.
		if(receipt != null) this.receipt = receipt;
	}
	
	/**
	 * Get payment result.
	 */
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getOrderId());
		dest.writeString(getReceipt());
		dest.writeInt(getResultCode());
		dest.writeString(getResultMessage());
	}

}
