/*
 * Reacts to focus changes on the game text field. Gaining focus opens the soft keyboard; losing it
 * reports the text, type, flags and ID to native code and then hides the input layout.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusChangeListener implements View.OnFocusChangeListener {
  final GameInputEditText editText;
  final GameInputTextLayout layout;

  FocusChangeListener(GameInputEditText editText, GameInputTextLayout layout) {
    this.editText = editText;
    this.layout = layout;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      ((InputMethodManager)editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
      return;
    } else {
      String text = editText.getText().toString();
      NyagaJni.gameInputTextResult(text, editText.inputType, editText.inputFlags, editText.inputId);
      editText.layout.hide(v);
    }
  }
}
