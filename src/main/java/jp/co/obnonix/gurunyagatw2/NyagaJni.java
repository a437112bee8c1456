/*
 * Bridge between the Android app and the native engine. It declares the native lifecycle, surface,
 * draw, touch and billing entry points, and it offers static c2j_ methods that the native side
 * calls to open text input, a web view or the browser, fix the orientation, mute audio, send
 * tracking events and run in-app billing. The constructor stores the instance, activity and
 * handler in static fields, so it must run before any c2j_ method or task uses them. Most UI
 * requests are posted through the handler as Runnable tasks. A pending purchase is kept in two
 * private files, and CheckInAppForConsume reads them back and replays the purchase to the engine.
 */
package jp.co.obnonix.gurunyagatw2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.obnonix.ALib.DebugLog;
import jp.co.obnonix.ktgl.Jni;

public class NyagaJni extends Jni {
	public NyagaJni(NyagaActivity activity, Handler handler, GLSurfaceView view, Application application)
	{
		super(view, application);
		// Every lifecycle and touch task calls through this static field, so constructing another
		// NyagaJni redirects them all to the new object.
		instance = this;
		
		// activity and handler are static fields, so this overwrites them for every static method.
		this.activity = activity;
		this.handler = handler;
	}
	
	private EGLContext eglContext;
	EGLDisplay eglDisplay;
	private EGLSurface eglSurface;

	@Override
	public void setEglContext(EGLContext context, EGLDisplay eglDisplay) {
		this.eglContext = context;
		this.eglDisplay = eglDisplay;
        super.setEglContext(context, eglDisplay);
    }
	
	@Override
	public void setEglSurface(EGLSurface surface) {
		this.eglSurface = surface;
		super.setEglSurface(surface);
	}
	
	/**
	 * Starts EglTestTask with the config on a new thread; glCreateProgram runs on the calling
	 * thread, between creating that thread and starting it.
	 */
	public void testEgl(EGLConfig config) {
		EGL10 egl = (EGL10)EGLContext.getEGL();
        Thread t = new Thread(new EglTestTask(this, egl, config));
        GLES20.glCreateProgram();
        t.start();
	}
	
    /**
     * Logs at most 99 queued EGL errors: i reaches 100 on the 99th check, so the loop ends even if
     * errors keep coming.
     */
    void checkEglError(EGL10 egl, String prompt) {
        int error;
        int i=0;
        while (++i < 100 && (error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    /**
     * The same capped drain as checkEglError, applied to glGetError.
     */
    void checkGlError(String prompt) {
        int error;
        int i=0;
    	while (++i < 100 && (error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, String.format("%s: GL error: 0x%x", prompt, error));
        }
    }

	public native boolean initSystem(AssetManager assets, String filesPath);
	public native void onStart();
	public native void onResume(boolean hasFocus);
	public native void onPause();
	public native void onStop();
	public native void onRestart();
	public native void onDestroy();

	public native void onSurfaceCreated();
	public native void onSurfaceChanged(int width, int height);

	public native void onDrawFrame();
	public native void onWindowFocusChanged(boolean hasFocus);
	
	public native void touchEvent(int action, int x, int y);
	//テキスト入力イベント
	public static void c2j_openTextView(String text, int textLength, int inputType, int inputFlags, int inputId) {
		// Nothing happens when the activity has no input layout; otherwise the request is posted
		// through the handler as a TextInputUpdateTask.
		GameInputTextLayout inputLayout = activity.getInputLayout();
		if (inputLayout != null){
			handler.post(new TextInputUpdateTask(inputLayout, text, textLength, inputType, inputFlags, inputId));
		}
	}

	public static native void gameInputTextResult(String text, int inputType, int inputFlags, int inputId);
	//テキスト入力イベント終わり
	
	//ウェブビューイベント
	public static void c2j_openWebView(String url, int left, int top, int width, int height, int browserLeft, int browserTop) {
		// browserLeft and browserTop are passed before the rectangle, which is a different order
		// from this method's parameters.
		handler.post(new WebViewRectUpdateTask(url, browserLeft, browserTop, left, top, width, height));
	}

	public static void c2j_closeWebView() {
		// Closing is done by posting an ActivityRefreshTask.
		handler.post(new ActivityRefreshTask());
	}

	public static native void WebViewCallBack(String url, int browserLeft, int browserTop);
	public static native void CloseWebView();
	
	//ウェブページを開く
	public static void c2j_OpenWebBrowser(String url){
		// startActivity runs directly on the calling thread, not through the handler.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		Log.d(TAG, "Parsed : " + intent.getDataString());
		
		activity.startActivity(intent);
	}
	//ウェブページを開く終わり
	
	//画面回転拡張タスク
	public static void c2j_fixOrientation(boolean portrait) {
		handler.post(new OrientationTask(portrait));
	}
	//画面回転拡張タスク終わり
	
	//ミュートにするか？タスク
	public static void c2j_SetMute(boolean mute) {
		handler.post(new MuteAudioTask(mute));
	}
	//ミュートにするか？タスク終わり
	
	//ノアパスバナーイベント　現在は無し
	public static void c2j_DispNoahPass(int type) {
	}
	
	public static void c2j_EraseNoahPass() {
		DebugLog.debug(TAG, "c2j_EraseNoahPass was called");
		activity.resetBrowser();
	}
	//ノアパスバナーイベント終わり
	
	//Noahオファーイベント
	public static boolean c2j_EnableNoahOffer(){
		DebugLog.debug(TAG, "c2j_EnableNoahOffer was called");
		// True only when the activity reports both a close request and a paused state.
		if (activity.isCloseRequested() && activity.isPaused())
			return true;
		else
			return false;
	}
	
	public static void c2j_DispNoahOffer(){
		DebugLog.debug(TAG, "c2j_DispNoahOffer was called");
		
		activity.onPlatformReady();
	}
	//Noahオファーイベント終わり

	//プッシュ通知IDイベント
	public static native void setPushNotificationRegID(String regId);
	//プッシュ通知IDイベント終わり

	//Android固有情報通知関数
	public static String c2j_GetSystemVersion()
	{
		// For release 9 on SDK 28 this gives "Android OS 9 / API-28 (" followed by Build.DISPLAY
		// and ")".
		return "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " (" + Build.DISPLAY + ")";
	}
	public static String c2j_GetSystemModel(){
		return Build.MODEL + " (" + Build.BRAND + ")";
	}
	//Android固有通知関数終わり

	//アプリ内購入構造
	public static native void InAppSetProductIDs(String str0,String str1,String str2,String str3);
	public static native void InAppErrored(String str,int index,String transactionId);
	public static native void InAppErrorToRetryStart(String str,int index,String transactionId);
	public static native void InAppFinished(String str0,String str1, String str2, String transactionId);
	public static native void InAppShowProducts();
	public static NyagaJni instance;
	/**
	 * Null until c2j_BillingCreate and again after billingDestroy; c2j_OnBuyButtonClicked uses it
	 * without checking for null.
	 */
	public static IabHelper billingHelper;
	public static String[] productIds;
	final static public int PURCHASE_REQUEST_CODE = 10001;
	/**
	 * Number of replays CheckInAppForConsume allows before it drops the saved record.
	 */
	final static int CONSUME_TRY_LIMIT = 5;
	/**
	 * In memory only; every SaveInAppForConsume call resets it to 0.
	 */
	static int consumeTryCount = 0;
	/**
	 * Set to true when c2j_BillingCreate receives isConsume false; no code here sets it back to
	 * false.
	 */
	static boolean inAppPending = false;

	/**
	 * Any earlier helper is disposed before the new one is created, so at most one helper is set
	 * up at a time.
	 */
	public static void c2j_BillingCreate(String pubKey,String[] ids,boolean isConsume) {
		{
			if(isConsume == false)
			{
				inAppPending = true;
			}
			billingDestroy();
			StartInAppSetup(pubKey,ids);
		}
	}
	public static void StartInAppSetup(String pubKey, String[] ids){
		// Setup completes asynchronously, and SetupFinishedListener receives the result.
		productIds = ids;
		billingHelper = new IabHelper(activity,pubKey);
		billingHelper.enableDebugLogging(false);
		Log.d(TAG, "Starting setup.");
		billingHelper.startSetup(new SetupFinishedListener());
	}
	static IabHelper.QueryInventoryFinishedListener queryInventoryListener = new InventoryFinishedListener();
	static boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}
	/**
	 * Replaced by each c2j_OnBuyButtonClicked call with the payload for that purchase.
	 */
	public static String developerPayload = "";
	public static void c2j_OnBuyButtonClicked(String str0,String str1) {
		Log.d(TAG, "c2j_OnBuyButtonClicked.");		
		{
			Log.d(TAG, "Launching purchase flow = " + str0);
			developerPayload = str1;
			// The purchase result arrives through purchaseListener.
			billingHelper.launchPurchaseFlow(activity,
					str0, PURCHASE_REQUEST_CODE, purchaseListener, developerPayload);
		}
	}
	public static void c2j_BillingCleaning(String productId,String productType) {
		Log.d(TAG, "c2j_BillingCleaning.");		
		{
			Log.d(TAG, "Launching onBillingCreaning flow");
			
			{
				// Clearing the record first, which also resets consumeTryCount, means the next
				// CheckInAppForConsume finds nothing pending and returns true.
				SaveInAppForConsume("", "", "");

				AppsFlyerLib.sendTrackingWithEvent(activity.getApplicationContext(), "purchase", productType);
				
				AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(), 
						 "YOUR_CONVERSION_ID",
						 "YOUR_PURCHASE_CONVERSION_LABEL",
						 productType, true);
				String pid = "aCoban" +productType;
			}
		}
	}

	static IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener();

	static IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener();

	public static void c2j_BillingDestroy() {
		Log.d(TAG, "c2j_BillingDestroy.");
		{
			billingDestroy();
		}
	}
	/**
	 * Safe to call when no helper exists; setting the field to null means a second call does not
	 * dispose the helper again.
	 */
	public static void billingDestroy(){
		Log.d(TAG, "Destroying helper.");
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}
	public static boolean c2j_BillingConsumeCheck() {
		Log.d(TAG, "c2j_BillingConsumeCheck.");
		{
			return CheckInAppForConsume();
		}
	}

	public static void c2j_TrackCreateEvent() {
        Log.d(TAG, "c2j_TrackCreateEvent.");
		{
	        AppsFlyerLib.sendTrackingWithEvent(activity.getApplicationContext(), 
	            "create", //eventName
	            "0.00");
	        AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(), 
					 "YOUR_CONVERSION_ID",
					 "YOUR_CREATE_CONVERSION_LABEL",
					 "0.00", true);
		}
	}
	

	static void complain(String message) {
        Log.e(TAG, "**** Nyaga Error: " + message);
    }
	/**
	 * Replaces any earlier file, reports write errors only as stack traces and always returns
	 * true. Saving three empty strings writes "\n\n", which ReadInAppForConsume reads back as
	 * three empty fields.
	 */
	static boolean SaveInAppForConsume(String str0,String str1,String str2){
		String text = str0 + "\n" + str1 + "\n" + str2 ;
		try {
			FileOutputStream out = activity.openFileOutput("InAppConsume.txt", Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(out);
			writer.write(text);
			writer.flush();
            writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		consumeTryCount = 0;
		return true;
	}
	/**
	 * Each line of the file goes into the next slot, and any slot with no line stays empty; a
	 * missing file quietly gives three empty strings.
	 */
	static String[] ReadInAppForConsume(){
		String text = null;
        String[] array = new String[]{
            "",
            "",
            ""
        };
        try{
        	FileInputStream inputFile = activity.openFileInput("InAppConsume.txt");
        	BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputFile, "UTF-8"));
        	// 行取得
        	int i=0;
			while((text = bufReader.readLine()) != null) {
			    Log.d("FileAccess",text);
	            assert i < array.length;
			    array[i] = text;
			    ++i;
			}
		} catch (FileNotFoundException e) {
        } catch (IOException e) {
			e.printStackTrace();
		}
		return array;
	}
	
	/**
	 * Returns true only when no purchase record is saved. A complete record with a transaction id
	 * is replayed through InAppFinished and the method returns false. On the fifth replay in a row
	 * the record is also cleared and reported through InAppErrored, so the replay stops: calls one
	 * to four replay only, and call five replays, clears and reports. Any other combination, such
	 * as some empty fields or a missing transaction id, is treated as damaged, cleared and
	 * reported. The transaction file itself is never cleared here.
	 */
	static boolean CheckInAppForConsume(){
        String[] array = ReadInAppForConsume();
        String transactionId = ReadTransactionID();
		if(array[0].isEmpty() == false && array[1].isEmpty() == false && array[2].isEmpty() == false && transactionId.isEmpty() == false)
		{
			InAppFinished(array[0], array[1], array[2], transactionId);
			++consumeTryCount;
			if(consumeTryCount >= CONSUME_TRY_LIMIT)
			{
                SaveInAppForConsume("", "", "");
                InAppErrored("Local Saved Consume Try Limit", 0, transactionId);
                consumeTryCount = 0;
			}
			return false;
		}
		else
		{
			if(array[0].isEmpty() && array[1].isEmpty() && array[2].isEmpty())//データ自体がない場合
            {
                return true;
            }
			else//一部破損データやトランザクションIDが取得できなかった場合。
            {
                SaveInAppForConsume("", "", "");
                if(transactionId.isEmpty())
                {
                    InAppErrored("Local Saved Consume is Clash", 0, "");
                }
                else
                {
                    InAppErrored("Local Saved Consume is Clash", 0, transactionId);
                }
                return false;
            }
		}
	}
	/**
	 * Overwrites the file; ReadTransactionID reads back only its first line.
	 */
	static boolean SaveTransactionID(String str){
		try {
			FileOutputStream out = activity.openFileOutput("InAppTransaction.txt", Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(out);
			writer.write(str);
			writer.flush();
            writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Returns an empty string when the file is missing, empty or unreadable, and
	 * CheckInAppForConsume treats that as no transaction id.
	 */
	static String ReadTransactionID(){
		String text = null;
		String array = "";
        try{
        	FileInputStream inputFile = activity.openFileInput("InAppTransaction.txt");
        	BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputFile, "UTF-8"));
        	// 先頭行のみ取得
			if((text = bufReader.readLine()) != null) {
			    Log.d("FileAccess",text);
			    array = text;
			}
		} catch (FileNotFoundException e) {
        } catch (IOException e) {
			e.printStackTrace();
		}
		return array;
	}
	/**
	 * Base64-decodes str, then decrypts it with Blowfish using the bytes of the 32-character hex
	 * MD5 of pkey as the key. Any exception, including the one convertToMD5 throws for a null or
	 * empty pkey, makes it return an empty string.
	 */
	static String decrypt(String pkey,String str){
		try{  
            byte[] mBytes = Base64.decode(str, Base64.DEFAULT); 
             SecretKeySpec key = new SecretKeySpec(convertToMD5(pkey).getBytes(), "Blowfish");  
             Cipher cipher = Cipher.getInstance("Blowfish");  
             cipher.init(Cipher.DECRYPT_MODE, key);  
             return new String(cipher.doFinal(mBytes));
         }catch(IllegalArgumentException e){  
         }catch(NoSuchAlgorithmException e){  
         }catch(NoSuchPaddingException e){  
         }catch(InvalidKeyException e){  
         }catch(IllegalBlockSizeException e){  
         }catch(BadPaddingException e){  
         }catch(Exception e){ 
         }  
         return "";
	}
	/**
	 * Throws IllegalArgumentException for null or empty input; otherwise returns the MD5 of the
	 * string's bytes as hex.
	 */
	static String convertToMD5(String data) throws NoSuchAlgorithmException 
	{ 
	 if (data == null || data.length() == 0) { 
	         throw new IllegalArgumentException("You must input String"); 
	     } 
	     String result = ""; 

	     MessageDigest md;    
	     md = MessageDigest.getInstance("MD5");  
	     md.update(data.getBytes());  
	     result = hashByteToMD5(md.digest()); 
	     return result; 
	} 
	/**
	 * Writes two lowercase hex digits per byte, zero-padded: 0x0A becomes "0a" and the byte -1
	 * masks to 255, giving "ff". A 16-byte digest therefore gives 32 characters.
	 */
	static String hashByteToMD5(byte[] data){ 
	 StringBuilder result = new StringBuilder(); 
	     for ( int i = 0; i < data.length; i++) { 
	         int value = data[i] & 0xff; 
	         if (value < 0x10) { 
	             result.append("0" + Integer.toHexString(value)); 
	         } else { 
	             result.append(Integer.toHexString(value)); 
	         } 

	     } 
	     return result.toString(); 
	} 
	//アプリ内購入構造終わり

	private static final String TAG = "NyagaJni";
	/**
	 * Set by the constructor; every static c2j_ method depends on it.
	 */
	static NyagaActivity activity;
	private static Handler handler;
}
