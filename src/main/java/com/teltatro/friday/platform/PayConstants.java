/*
 * Shared keys and codes for the payment intents. The string keys name the extras launchPlatform
 * writes and parseIntent reads, and the ints are request and result codes.
 */
package com.teltatro.friday.platform;

public class PayConstants {
	/**
	 * RESULT_OK here is 0, unlike Android's Activity.RESULT_OK of -1, so the two are not
	 * interchangeable.
	 */
	public static final int RESULT_OK = 0; 
	/**
	 * The request code launchPlatform passes to startActivityForResult.
	 */
	public static final int REQUEST_CODE = 10001;
	public static final int RESULT_ERROR = -10001;
	public static final int RESULT_EXCEPTION = -10002;
	
	public static final String PRODUCT_NAME = "product_name";
	
	/** This key's type is double. */
	public static final String PRODUCT_PRICE = "product_price";
	
	public static final String PRODUCT_ID = "product_id";
	
	/** This key's type is String. Product info must not be longer than 15 characters. */
	public static final String PRODUCT_INFO = "product_info";
	
	public static final String PRODUCT_ICON = "product_icon";
	
	public static final String ORDER_RESULT = "order_result";
	
	/** Set to "true" for a prepaid request. */
	public static final String ACTION_PREPAID = "action_prepaid";
	
	/** This key's type is String. Cust id will send to platform.*/
	public static final String CUST_ID = "cust_id";

}
