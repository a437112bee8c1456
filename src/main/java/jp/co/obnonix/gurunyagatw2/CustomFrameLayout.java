/*
 * Builds the game screen as one frame of stacked child views: the game view at the bottom, a
 * text-input layer, a splash image, and two containers that are attached only on demand. One
 * container holds a web view with a progress spinner; the other holds a content layout for native
 * views. initialize must run first, because it creates every child. Whether each on-demand
 * container is attached is read from its parent, so show, hide and the detached checks stay
 * consistent with each other. Later attachments are brought to the front, so whichever container
 * was shown last is drawn above the rest.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.co.obnonix.ALib.DebugLog;

/**
 * ゲーム内ビューの設定
 */
public class CustomFrameLayout extends FrameLayout {

    /**
     * Id given to the web view in initWebViews.
     */
    public static final int 		WEB_VIEW_ID 	 = 1;
    private static final String     TAG              = "NyagaCustomFrameLayout";
    public  NyagaActivity           activity         = null;

    NyagaView                       nyagaView        = null;

    ImageView                       overlayImage     = null;
    /**
     * Holds contentLayout. setOverlayView attaches it to this frame, hideViewContainer removes it,
     * and isViewContainerDetached reads its parent.
     */
    RelativeLayout                  viewContainer    = null;
    GameInputTextLayout             inputLayout      = null;
    /**
     * Holds the web view and progress bar. It is attached to this frame only between showWebView
     * and hideWebView, so a non-null parent means it is on screen.
     */
    RelativeLayout                  webViewContainer = null;
    WebView                         webView          = null;
    ProgressBar                     progressBar      = null;
    LinearLayout                    contentLayout	 = null;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    /**
     * Must run once before any other method here. The add order sets the starting stack: game view
     * at the bottom, then the input layer (which adds itself to this frame), then the overlay
     * image on top.
     */
    protected void initialize(NyagaActivity activity, NyagaView view) {

        DebugLog.debug(TAG, "CustomFrameLayout::onCreate()");
        this.activity = activity;

        this.nyagaView    = view;

        // メインビューを追加
        this.addView(this.nyagaView);

        // インプットViewの作成
        this.inputLayout = new GameInputTextLayout(this.activity);
        // Besides configuring the input layer, this call adds it to this frame as a child.
        this.inputLayout.initialize(this.activity, this);

        //オーバーレイ用ImageView
        this.overlayImage = new ImageView(activity);
        this.overlayImage.setImageResource(R.drawable.image);

        RelativeLayout.LayoutParams oiParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        oiParams.addRule(RelativeLayout.CENTER_VERTICAL);
        oiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The image covers the game view until hideOverlay removes it.
        this.addView(this.overlayImage, oiParams);

        // WebViewを使ったビューの追加
        this.initWebViews();

        // ViewContainerの追加
        this.initViewContainer();
    }

    private void initWebViews() {

    	RelativeLayout.LayoutParams wrp;

    	// WebViewContainerを作っておく
    	this.webViewContainer = new RelativeLayout(this.activity);

        // WebView関連初期化
        this.webView = new WebView(activity);

        // WebViewのIDを定義
        this.webView.setId(WEB_VIEW_ID);
        // Starting size in pixels, centred in the container. setWebViewRect later replaces these
        // params with an explicit rectangle.
        wrp = new RelativeLayout.LayoutParams(480,640);
        wrp.addRule(RelativeLayout.CENTER_VERTICAL);
        wrp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Attaching the container does not reveal the page. Web view and spinner visibility are
        // set separately through setWebViewVisible and setProgressVisible.
        this.webView.setVisibility(View.INVISIBLE);
        this.webViewContainer.addView(this.webView, wrp);

        // プログレスバーの作成
        this.progressBar = new ProgressBar(this.activity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.webViewContainer.addView(this.progressBar, rlp);
    }

    /**
     * Removes the splash image for good, since nothing in this class adds it back. The result is
     * always true.
     */
    public boolean hideOverlay(){

    	this.removeView(this.overlayImage);

    	return true;
    }

    public boolean showWebView() {

    	boolean result = false;

    	// まだ画面に配置されていない時のみ追加
    	if( this.isWebViewDetached() ) {

    		addView(this.webViewContainer);
    		// Lifts the container above the game view, the input layer and any container attached
    		// earlier, so the page is drawn and touched first.
    		this.bringChildToFront(webViewContainer);
    		result = true;
    	}

    	return result;
    }

    /**
     * Reports true whether or not the container was attached.
     */
    public boolean hideWebView() {

    	boolean result = false;
    	this.removeView(this.webViewContainer);
    	result		 = true;

    	return result;
    }

    /**
     * Checks the parent rather than a flag, so the answer stays right however the container was
     * attached or removed.
     */
    public boolean isWebViewDetached() {

    	boolean result   = true;
    	ViewParent parentView = webViewContainer.getParent();

    	if( parentView != null ) {

    		result = false;

    	} else
    		result = true;

    	return result;
    }

    /**
     * Pins the web view to the container's top-left corner and offsets it by margins. For example,
     * (10, 20, 300, 400) gives a 300×400 px box whose corner sits 10 px from the left and 20 px
     * from the top.
     */
    public void setWebViewRect(int x, int y, int width, int height) {

        RelativeLayout.LayoutParams lp;

    	lp = new RelativeLayout.LayoutParams( width, height );
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = x;
        lp.topMargin  = y;
        this.webView.setLayoutParams(lp);
    }

    public void setWebViewVisible(boolean visible) {
    	if (visible) {
    		this.webView.setVisibility(View.VISIBLE);
    	}else {
    		this.webView.setVisibility(View.INVISIBLE);
    	}
    }

    public void setProgressVisible(boolean visible) {

        if ( visible ) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    // ネイティブViewを描画するContainer
    private void initViewContainer() {

        RelativeLayout.LayoutParams lp;

        this.viewContainer = new RelativeLayout(activity);

        // Keeps the content at the top edge of the container, centred horizontally.
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.contentLayout = new LinearLayout(activity);
        this.viewContainer.addView(this.contentLayout, lp);

        return;
    }

    // オーバーレイViewを設定し、ViewContainerを画面に表示します
    public void setOverlayView(View v) {

    	// A null view, or contentLayout itself, skips replacing the contents. The container is
    	// still attached below, so passing null re-shows whatever was set last.
    	if( v != null && v != this.contentLayout ) {

    		// 既定Viewを削除
    		this.contentLayout.removeAllViews();

    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

    		this.contentLayout.setLayoutParams(lp);
    		this.contentLayout.addView(v);

    	}

    	// Same parent test as isViewContainerDetached, so repeated calls attach the container only
    	// once.
    	ViewParent parent = this.viewContainer.getParent();

    	if( parent == null ) {

    		// 一旦実画面に配置
    		this.addView(this.viewContainer);
    		this.bringChildToFront(this.viewContainer);
    	}

    	return;
    }

    // ViewContainerを画面から外します
    public void hideViewContainer( ) {
    	// Undoes the attach done in setOverlayView. The contents of contentLayout are kept for the
    	// next call.
    	this.removeView(this.viewContainer);
    }

    public boolean isViewContainerDetached() {

    	boolean result = true;
    	ViewParent parent = this.viewContainer.getParent();

    	if( parent != null ) {
    		// ViewContainerが追加されている場合
    		result = false;
    	}

    	return result;
    }

}
