/*
 * On the keyboard's Done action, takes focus off the game text field and reports its text, type,
 * flags and ID to native code.
 */
package jp.co.obnonix.gurunyagatw2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
  final GameInputEditText editText;
  final GameInputTextLayout layout;

  EditorActionListener(GameInputEditText editText, GameInputTextLayout layout) {
    this.editText = editText;
    this.layout = layout;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // If the parent takes focus, the field's FocusChangeListener also reports the text and hides
      // the layout, before the report below.
      editText.layout.parentLayout.requestFocus();
      String text = editText.getText().toString();
      NyagaJni.gameInputTextResult(text, editText.inputType, editText.inputFlags, editText.inputId);
    }
    return false;
  }
}
