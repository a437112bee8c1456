/*
 * Listens for keys on the game text field: Back hides the input layout and is consumed, and every
 * other key is passed on.
 */
package jp.co.obnonix.gurunyagatw2;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
  final GameInputEditText editText;
  final GameInputTextLayout layout;
  
  BackKeyListener(GameInputEditText editText, GameInputTextLayout layout) {
    this.editText = editText;
    this.layout = layout;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    switch (keyCode) {
      case (KeyEvent.KEYCODE_BACK):
        // The event's action is not checked, so both the down and the up event of one Back press
        // reach hide.
        editText.layout.hide(view);
        return true;
      default:
        return false;
    }
  }
  
}
