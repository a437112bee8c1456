/*
 * Dialog click handler that keeps a reference to the activity and takes no action when it is
 * clicked.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
  final NyagaActivity activity;
  
  DialogCancelListener(NyagaActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    
  }
  
}
