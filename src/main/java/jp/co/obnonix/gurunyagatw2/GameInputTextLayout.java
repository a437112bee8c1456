/*
 * Provides a full-screen layer that masks the game view and holds one text field pinned to the top
 * edge. initialize adds the layer to the given parent frame and leaves it invisible. show makes
 * the layer and field visible, re-attaches the layer if hide took it off, raises it, then passes
 * the text settings to the field. hide closes the soft keyboard, hides both views and detaches the
 * layer, so calls alternate between show and hide.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.co.obnonix.ALib.DebugLog;

/**
 * インプットの周りのViewを固めたLayout
 */
public class GameInputTextLayout extends RelativeLayout {

	public NyagaActivity			activity		 = null;
	public FrameLayout				parentLayout	 = null;
    public GameInputEditText        inputField       = null;

	public GameInputTextLayout(Context context) {
		super(context);
	}


	protected void initialize(NyagaActivity activity, FrameLayout parentLayout) {

		DebugLog.debug("View", "GameInputTextLayout::onCreate()");
		this.activity = activity;
		this.parentLayout = parentLayout;
		// Being clickable and full size, the visible layer takes touches meant for the views
		// beneath it, which is what makes it act as a mask.
		this.setClickable(true);
		this.setFocusableInTouchMode(true);

		// RelativeLayout 型のパラメーターを作成
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// FrameLayoutに追加
		this.parentLayout.addView(this, lp);

        this.inputField = new GameInputEditText(this, this.activity);

        // 入力欄は上端に配置
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(this.inputField, inputParams);

        // 最初はMaskして非表示
        this.setVisibility(View.INVISIBLE);

        this.inputField.setVisibility(View.INVISIBLE);

	}

	public void show(String text, int textLength, int inputType, int inputFlags, int inputId ) {

		this.setVisibility(View.VISIBLE);

		this.inputField.setVisibility(View.VISIBLE);

        // hide detaches this layer from parentLayout, so show has to add it back before it can be
        // raised.
        if( this.getParent() == null ) {
        	// 親から外れていれば再度追加
        	this.parentLayout.addView(this);
        }

		this.parentLayout.bringChildToFront(this);

		this.requestLayout();

		// configure runs last, once the field is visible, attached and in front.
		this.inputField.configure(text, textLength, inputType, inputFlags, inputId);
	}

	public void hide(View focusedView) {


		// ソフトキーボードを閉じる
		InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This runs before removeView because a detached view has no window token. focusedView
		// must be non-null.
		imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// Maskして非表示
		this.setVisibility(View.INVISIBLE);

		// 入力ボックスも非表示
        this.inputField.setVisibility(View.INVISIBLE);

        this.parentLayout.removeView(this);
	}
}
