/*
 * Runs the game's single portrait activity. It builds the game view and the frame that stacks
 * input, web and native layers over it, sets up the web view, and starts the native bridges.
 * Lifecycle callbacks are forwarded to the game view; onPause also closes the text input, and
 * onDestroy ends the whole process. showBrowser2 builds a page URL from a scale factor and a
 * local-file mapping, then posts the load to the main-thread handler. A small counter tracks load
 * retries.
 */
package jp.co.obnonix.gurunyagatw2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import jp.co.obnonix.ALib.ALibJni;
import jp.co.obnonix.ALib.DebugLog;
import jp.co.obnonix.ALib.PushRegistrar;
import jp.co.obnonix.api.AnalyticsJni;
import jp.co.obnonix.api.PlatformJni;
import jp.co.obnonix.ktgl.android.MediaPlayer;

// ****************************************
// NyagaGurunyaga Activity
// ****************************************
public class NyagaActivity extends Activity
{
	public static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String OFFLINE_CODE = "YOUR_OFFLINE_CODE";
	/**
	 * Marker that toFileUrl swaps for the app's files directory.
	 */
	public static final String LOCAL_SCHEME = "local://";
	public static final int RETRY_LIMIT = 5;

	public NyagaView nyagaView;
	public CustomFrameLayout frameLayout;
	public AssetManager assets;

	private static final String TAG = "NyagaActivity";
	private String userId = null;
	public PushRegistrar platformHelper;
	public Handler handler;

	private boolean initFailed = false;
	public ProgressDialog connectingDialog = null;

	/**
	 * Retry state. resetRetries sets the count to 2, and consumeRetry counts down and sets the
	 * retrying flag.
	 */
	private boolean retrying;
	private int retries;
	public int redirectCount;

	/**
	 * The browser offset and host from the last showBrowser2 call. resetBrowser sets the offset
	 * back to zero.
	 */
	int browserLeft;
	int browserTop;
	String browserUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ApplicationInfo ai = getApplication().getApplicationInfo();
		AppsFlyerLib.d(APPSFLYER_DEV_KEY);
		AppsFlyerLib.g("TWD");

		AppsFlyerLib.a(getApplicationContext());

		// Sets up the retry state before any page can load.
		resetRetries();

		//Debug info
		DebugLog.info(TAG, "backupAgentName => " + ai.backupAgentName );
		DebugLog.info(TAG, "className => " + ai.className );
		DebugLog.info(TAG, "dataDir => " + ai.dataDir);
		DebugLog.info(TAG, "manageSpaceActivityName => " + ai.manageSpaceActivityName);
		DebugLog.info(TAG, "permission => " + ai.permission );
		DebugLog.info(TAG, "processName => " + ai.processName);
		DebugLog.info(TAG, "publicSourceDir => " + ai.publicSourceDir );
		DebugLog.info(TAG, "sourceDir => " + ai.sourceDir);
		DebugLog.info(TAG, "taskAffinity => " + ai.taskAffinity);

		String[] sharedLibraryFiles = ai.sharedLibraryFiles;
		if( sharedLibraryFiles != null ) {
			for( int i=0 ; sharedLibraryFiles.length > i ; i++ ){
				DebugLog.info(TAG, "sharedLibraryFile["+i+"] => " + sharedLibraryFiles[i] );
			}
		}

		// With every check permitted, disk or network work on the main thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // サウンド音量キーをメディア音量キーにする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		handler = new Handler();
		nyagaView = new NyagaView(this, getApplication());

		// If initialization fails, an error dialog is shown but setup continues, so the frame, web
		// view and input layer still exist for the lifecycle methods that use them.
		if(!nyagaView.initialize(this, true , 16, 8)) {
			DebugLog.info(TAG, "failed to initialize main view");
			initFailed = true;
			AlertDialog.Builder errorDialog;
			errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle("Error");
			errorDialog.setMessage("内部エラーが発生しました");
			errorDialog.setPositiveButton("OK", new DialogCancelListener(this) );
			errorDialog.create().show();
		}

		// frameLayout.initialize creates the web view and the input layer. Every use of
		// frameLayout.webView below, and getInputLayout, depends on it running first.
		frameLayout = new CustomFrameLayout(this);

		// ここでViewの内容を初期化
		frameLayout.initialize(this, nyagaView);

        // Activity自身のViewとして、onCreate()時に設定します
        setContentView(frameLayout);

        // WebViewの初期化
		frameLayout.webView.setWebViewClient(new CustomWebViewClient(this));
		frameLayout.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSet = frameLayout.webView.getSettings();

		// JavaScriptを有効にする
		webSet.setJavaScriptEnabled( true );

		// ページ全体が収まるように縮小して表示
		webSet.setLoadWithOverviewMode(true);
		// コンテンツの幅に合わせる
		webSet.setUseWideViewPort(true);
		// resetBrowser applies this same background again.
		frameLayout.webView.setBackgroundColor(0x00FFEFCB);
		// ソフトウェアレイヤーで描画
		frameLayout.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		MediaPlayer.setLayout(frameLayout);

		// じゃぁコネクティング中のダイアログも作っておく
		if(connectingDialog == null) {
			connectingDialog = new ProgressDialog(this);
			connectingDialog.setMessage("connecting...");
			connectingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			connectingDialog.setCanceledOnTouchOutside(false);
		}

		// The native bridges receive the activity and the handler only after all views exist.
		ALibJni.init(this, handler);
		PlatformJni.init(this);
		AnalyticsJni.init(this);

		platformHelper = new PushRegistrar();
		platformHelper.register(this);
		ALibJni.c2j_getDeviceID();

	}

	@Override
	protected void onStart()
	{
		DebugLog.info(TAG, "onStart was called");
		super.onStart();
		// Runs on every start, including after onRestart, not only the first time.
		nyagaView.startGame();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.info(TAG, "onActivityResult was called");

		switch (requestCode) {

		// Google Play Servicesのエラー解決リクエスト
		case PushRegistrar.PLAY_SERVICES_RESOLUTION_REQUEST:
			if (resultCode == RESULT_CANCELED) {
				DebugLog.info(TAG, "PLAY_SERVICES_RESOLUTION_REQUEST was cancelled");
			}
			break;
		default:
			// The billing helper gets the first chance at unknown request codes. super runs only
			// if the helper exists and does not handle the result, so with no helper the result
			// goes nowhere.
			if ( NyagaJni.billingHelper != null
					&& !NyagaJni.billingHelper.handleActivityResult(requestCode, resultCode, data) ) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onResume()
	{
		DebugLog.info(TAG, "onResume was called");
		super.onResume();
		nyagaView.onResume();
		this.onGameResume();
	}
	@Override
	protected void onPause()
	{
		DebugLog.info(TAG, "onPause was called");
		super.onPause();
		nyagaView.onPause();

		// Closing the input here dismisses the soft keyboard and detaches the input layer, so it
		// does not linger when the activity returns.
		GameInputTextLayout inputLayout = this.getInputLayout();

		// 一旦非表示にしちゃいましょう
		inputLayout.hide(inputLayout.inputField);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		nyagaView.onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onStop()
	{
		DebugLog.info(TAG, "onStop was called");
		AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Unmutes the music stream before the activity stops.
		audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
		super.onStop();
		nyagaView.onStop();

	}
	@Override
	protected void onRestart()
	{
		DebugLog.info(TAG, "onRestart was called");
		super.onRestart();
		nyagaView.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		DebugLog.info(TAG, "onDestroy was called");

		NyagaJni.billingDestroy();

		PlatformJni.init(this);

		super.onDestroy();
		nyagaView.onDestroy();

		// Ends the whole process after cleanup, so native and static state start fresh on the next
		// launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		DebugLog.debug("Activity", "onKeyDown() " + keyCode + ", " + event );
		// バックキー押下時に終了確認
		if( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
		    new AlertDialog.Builder( this )
		      .setTitle( R.string.dialog_title_exit2 )
		      .setMessage( R.string.dialog_message_exit2 )
		      .setPositiveButton( R.string.dialog_positive_button_name, new ExitDialogListener( this ) )
		      .setNegativeButton( R.string.dialog_negative_button_name, null )
		      .show();
		    // Handled here: the default handling would finish the activity whatever the answer.
		    return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onGameResume() {
	}

	public boolean isCloseRequested() {
		return false;
	}

	public boolean isPaused() {
		return false;
	}

	/**
	 * The guid is always stored, but it is passed on to AppsFlyerLib only when non-null.
	 */
	public void setGuid(String guid) {

		DebugLog.debug(TAG, "setGUID UserID:" + guid);
		this.userId = guid;

		if( this.userId != null ) {
			AppsFlyerLib.b(this.userId);
		}
	}

	public void onPlatformReady() {
	}
	public void onAdsReady() {
	}
	public void onNetworkChanged() {
	}
	public void onBillingReady() {
	}
	public void onNativeEvent(int id) {
	}
	public void onNativeViewEvent(int view_id, View view) {
	}
	public void onNativeViewUpdate(int update_count, View view) {
	}
	public void onNativeStateChange(int state) {
	}

	public GameInputTextLayout getInputLayout() {
		return this.frameLayout.inputLayout;
	}

	/**
	 * Loading about:blank clears the last page before the container is detached, so the next
	 * showBrowser2 does not briefly show the old content.
	 */
	public void resetBrowser() {
        frameLayout.webView.setBackgroundColor(0x00FFEFCB);
        frameLayout.webView.loadUrl("about:blank");
		browserLeft = 0;
		browserTop = 0;
        frameLayout.hideWebView();
	}

	/**
	 * The offset is stored, the redirect counter is reset for the new navigation, and the load
	 * itself is deferred to the handler.
	 */
	public void showBrowser2(String url, int left, int top) {
		browserLeft = left;
		browserTop = top;
		redirectCount = 0;
		HashMap<String, String> additionalHeaders = new HashMap<>();

		DebugLog.debug("WEB", "showBrowser() : " + url);

		// If the URL cannot be parsed, the error is only logged and browserUrl keeps its previous
		// value.
		try {
			browserUrl = this.extractHost(url);
		} catch (URISyntaxException e) {
			DebugLog.info("showBrowser", e.getMessage());
		}

		// The scale is the screen width in dp divided by 360, appended with "&" so the URL is
		// expected to already carry a query. For example, 1080 px at density 3 gives 360 dp, so
		// "&sc=1.0" is added.
		String localurl = toFileUrl(url + "&sc=" + getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density / 360.0F);

		// The handler was created in onCreate on the main thread, so the posted task touches the
		// web view from that thread.
		WebView webView = this.frameLayout.webView;	// Android UIThread なんで
		CustomFrameLayout frame = this.frameLayout;
		this.handler.post(new LoadUrlTask(this, webView, localurl, additionalHeaders, frame));
	}

	/**
	 * Matches the marker anywhere in the string, not just at the start.
	 */
	private boolean isLocalUrl(String url) {
		return (url != null && url.indexOf(LOCAL_SCHEME) != -1);
	}

	final String extractHost(String url) throws URISyntaxException {
		String run = url;
		if( url.indexOf("?", 0) > 0 ) {
			run =  url.substring(0, url.indexOf("?"));
		}
		URI uri = new URI(run);
		String domain = uri.getHost();
		return domain.startsWith("www.") ? domain.substring(4) : domain;
	}

	private String toFileUrl(String url) {
		return isLocalUrl(url) ? url.replace(LOCAL_SCHEME, "file://" + getApplicationContext().getFilesDir() + "/") : url;
	}

	void resetRetries() {
		retries = 2;
		retrying = false;
	}

	/**
	 * Starting from 2, the first three calls take the count to 1, 0 and -1, each setting retrying
	 * to true. The fourth call finds -1 and sets retrying to false.
	 */
	void consumeRetry() {
		if ( retries >= 0 ) {
			retries--;
			retrying = true;
		}else{
			retrying = false;
		}
	}

}
