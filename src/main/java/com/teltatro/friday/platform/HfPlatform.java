/*
 * Launches an external payment app with a product or prepaid request, and validates such requests
 * on the receiving side. A process-wide singleton keeps static sandbox and SIM flags: the sandbox
 * flag picks which package must be installed, and the SIM flag picks the intent action.
 * startPayment and startPrepaid check for the package, load the client id, then call
 * launchPlatform. launchPlatform builds an intent whose extras are the ones parseIntent reads
 * back, and starts it with PayConstants.REQUEST_CODE. If the app is missing, a download page opens
 * instead.
 */
package com.teltatro.friday.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.teltatro.friday.platform.util.StringUtils;
import com.teltatro.friday.platform.util.XmlClientIdReader;

public class HfPlatform {
    private static HfPlatform instance = null;
    /**
     * These flags are static and shared by every caller. Each getInstance overload that takes
     * arguments rewrites them even when the instance already exists.
     */
    private static boolean sandboxMode = false;
    private static boolean simMode = false;
    private String clientId;
    
    /**
     * Stays null until setPlatformId is called; getClientId passes it to XmlClientIdReader as is.
     */
    private Integer platformId;
    
    /**
     * Reuses the current sandboxMode, so the mode set by an earlier call stays unchanged.
     */
    public static HfPlatform getInstance() {
    	return getInstance(sandboxMode);
    }

    /**
     * Passing a different value switches all later startPayment and startPrepaid calls to the
     * other package. simMode is left untouched.
     */
    public synchronized static HfPlatform getInstance(boolean isSandboxMode) {
    	sandboxMode = isSandboxMode;
        if (instance == null) {
            instance = new HfPlatform();
        }
        return instance;
    }
    
    /**
     * Unlike getInstance(boolean), this also sets simMode, which decides the action name
     * launchPlatform uses.
     */
    public synchronized static HfPlatform getInstanceWithSim(boolean isSandboxMode, boolean simMode) {
    	sandboxMode = isSandboxMode;
    	HfPlatform.simMode = simMode;

    	if (instance == null) {
    		instance = new HfPlatform();
    	}
    	return instance;
    }
    
    public void setPlatformId(int id){
    	this.platformId = id;
    }
    
    public boolean hasPlatformId(){
    	return this.platformId != null;
    }
    
    /**
     * 
     * @param in
     * Intent from other application.
     * @param infos
     * Products items data.
     * @return
     * If data is not valid. Return false.
     */
    public boolean parseIntent(Intent in, HfPayInfo infos) {
    	// result starts false and becomes true only in the description branch, copying isValid as
    	// it stands at that point. The icon and customer id steps after it never affect the
    	// outcome.
    	boolean result = false;
    	boolean isValid = true;		
    	// With a null infos, a throwaway object is filled, so only the boolean matters. With a
    	// caller's object, valid fields are stored even when the method returns false.
    	HfPayInfo info = infos != null ? infos : new HfPayInfo();    	

    	if(in == null) {
    		Log.w("check platform info", "Intent is nullable");
    		return false;
    	}
    	
    	String packageName = in.getStringExtra("package_name");
    	String version = in.getStringExtra("app_version");
    	// The non-short-circuit | evaluates both checks; a blank package name or a blank version
    	// marks the request invalid.
    	boolean isEmpty = StringUtils.isBlank(packageName) | StringUtils.isBlank(version);
    	
    	if(isEmpty){ 
    		Log.w("check platform info", "Product project have some error!");    		
    		isValid = false;    		
    	}
    	
    	String productName = in.getStringExtra(PayConstants.PRODUCT_NAME);
    	if(StringUtils.isBlank(productName)) {
    		Log.w("check platform info", "Product name is empty");
    		isValid = false;
    	}else {
    		info.setProductName(productName);    		
    	}
    	
    	double productPrice = in.getDoubleExtra(PayConstants.PRODUCT_PRICE, -1d);
    	// The negated comparison rejects zero, negatives, NaN and the -1 used when the extra is
    	// missing. For example, a price of 0.0 logs a warning and leaves the stored price
    	// unchanged.
    	if(!(productPrice > 0d)) {
    		Log.w("check platform info", "Product price must greater than 0");
    		isValid = false;
    	}else {
    		info.setProductPrice(productPrice);
    	}
    	
    	String productId = in.getStringExtra(PayConstants.PRODUCT_ID);
    	if(StringUtils.isBlank(productId)) {
    		Log.w("check platform info", "Product id is empty");
    		isValid = false;
    	}else {
    		info.setProductId(productId);
    		info.setId(productId);
    	}
    	
    	// The result can only be valid when a description of at most 15 characters is present
    	String description = in.getStringExtra(PayConstants.PRODUCT_INFO);
        // Example: a 16-character description fails even if every other field is valid, while a
        // 15-character one passes.
        if(description == null){
        	Log.w("check platform info", "Product description is nullable");
        }else if(description.length() > 15) {
        	Log.w("check platform info", "String length of product description can't more than 15");
        }else {
        	info.setDescription(description);
        	result = isValid;
        }
        
        String productIcon = in.getStringExtra(PayConstants.PRODUCT_ICON);
        if(productIcon != null) {
        	info.setIconUrl(productIcon);
        }

        String custId = in.getStringExtra(PayConstants.CUST_ID);
        if(custId != null) {
        	info.setCustId(custId);
        }
        
        return result;
    }
    
    /**
     * Check whether the intent carries a prepaid payment request
     * @param in
     * Intent from background
     * @return
     * If the intent have prepaid request will return true
     */
    public boolean isPrepaidIntent(Intent in) {
    	// Any non-null value counts, not only the "true" written by launchPlatform.
    	String isPrepaid = in.getStringExtra(PayConstants.ACTION_PREPAID);
    	return isPrepaid != null;
    }
    
    /**
     * 
     * @param info
     * @param context
     * Activity context
     */
    public void startPayment(HfPayInfo info, Activity context) {
    	boolean isInstalled = false;
		PackageManager pm = context.getPackageManager();
		Intent fridayIntent = null;
		// Presence is tested by asking for the package's launch intent; that intent is never used
		// to start the app.
		if (sandboxMode) {
			 fridayIntent = pm.getLaunchIntentForPackage("com.teltatro.sdk.sample");
		}else {
			 fridayIntent = pm.getLaunchIntentForPackage("com.dragon.android.teltatro");
		}
		if (fridayIntent != null) {
			isInstalled = true;
		}
    	if(isInstalled) {
    		// clientId is reloaded on every payment, so a platform id set after an earlier call is
    		// picked up.
    		this.clientId = this.getClientId(context);
    		try {
    			launchPlatform(info,context);
    		} catch (ActivityNotFoundException e) {
    			openDownloadPage(context);
    		} catch (Exception e) {
    			showToast(context, "Exception: " + e.toString());
    		}
    	}else {
    		openDownloadPage(context);
    	}
    }
    
    public void startPrepaid(Activity context) {    	
    	boolean isInstalled = false;
		PackageManager pm = context.getPackageManager();
		Intent fridayIntent = null;
		if (sandboxMode) {
			fridayIntent = pm.getLaunchIntentForPackage("com.teltatro.sdk.sample");
		}else {
			fridayIntent = pm.getLaunchIntentForPackage("com.dragon.android.teltatro");
		}
		if(fridayIntent != null) {
			isInstalled = true;
		}
    	if(isInstalled) {
    		this.clientId = this.getClientId(context);
    		try {
    			// A null item makes launchPlatform send the prepaid flag instead of product
    			// extras.
    			launchPlatform(null,context);
    		} catch (ActivityNotFoundException e) {
    			openDownloadPage(context);
    		} catch (Exception e) {
    			showToast(context, "Exception: " + e.toString());
    		}
    	}else {
    		openDownloadPage(context);
    	}
    }
    
    private void launchPlatform (HfPayInfo item, Activity context) throws PackageManager.NameNotFoundException {
    	String packageName = context.getPackageName();
    	// The caller's versionCode is sent as a string, because parseIntent reads app_version with
    	// getStringExtra.
    	String version = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
    	Intent intent;
    	if(simMode){
    	    intent = new Intent("com.teltatro.sdk.open.sim");
        }else{
    	    intent = new Intent("com.teltatro.sdk.open");
        }
        // Reorder-to-front brings an existing instance of the target activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("package_name", packageName);
        intent.putExtra("app_version", version);
        if(item != null) {
            if(clientId != null){
            	intent.putExtra("client_id", clientId);
            }
            // The price goes out as a double, matching parseIntent's getDoubleExtra. The
            // description is sent without the 15-character check, so parseIntent on the receiving
            // side may reject it.
            intent.putExtra(PayConstants.PRODUCT_NAME, item.getProductName());
            intent.putExtra(PayConstants.PRODUCT_PRICE, item.getProductPrice());
            intent.putExtra(PayConstants.PRODUCT_ID, item.getProductId());
            intent.putExtra(PayConstants.PRODUCT_INFO, item.getDescription());
            // getIconUrl starts as an empty string, so this check only skips an icon explicitly
            // set to null.
            if(item.getIconUrl() != null){
                intent.putExtra(PayConstants.PRODUCT_ICON, item.getIconUrl());
            }
            intent.putExtra(PayConstants.CUST_ID, item.getCustId());
        }
        else {
            if(clientId != null){
            	intent.putExtra("client_id", clientId);
            }
            intent.putExtra(PayConstants.ACTION_PREPAID, "true");
        }
        // The response arrives in the calling activity's onActivityResult with request code 10001.
        context.startActivityForResult(intent, PayConstants.REQUEST_CODE);
    }
    
    private void openDownloadPage(Activity context) {
		// This uses plain startActivity, so nothing comes back to the caller.
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example/"));
		context.startActivity(in);
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public String getClientId(Context context){
    	// The client id is looked up for the current platformId. startPayment and startPrepaid
    	// call this before each launch and store the result in clientId.
    	return XmlClientIdReader.readClientId(context, platformId);
    }
}
