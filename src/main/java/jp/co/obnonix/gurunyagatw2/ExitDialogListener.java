/*
 * Dialog click handler that closes the app: it dismisses the dialog, finishes the activity, then
 * kills its own process.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.DialogInterface;
import android.os.Process;

class ExitDialogListener implements DialogInterface.OnClickListener {
  final NyagaActivity activity;
  
  ExitDialogListener(NyagaActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
    // Killing its own PID ends the app outright once finish has been requested.
    Process.killProcess(Process.myPid());
  }
  
}
