package jp.co.obnonix.gurunyagatw2;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	
	final NyagaView view;
	
	TouchListener(NyagaView v){
		this.view = v;
	}
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		NyagaView nv = (NyagaView) v;
		int pc = event.getPointerCount();
		for (int i = 0; i < pc; i++) {
			int pid = event.getPointerId(i);
			if (pid != 0) {
				continue;
			}
			if (event.getActionIndex() != pid) {
				continue;
			}
			int action2 = -1;
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				action2 = 0;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action2 = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				action2 = 2;
				break;
			}
			if (action2 < 0) {
				continue;
			}
			float x = event.getX(pid);
			float y = event.getY(pid);
			nv.queueEvent(new TouchEventTask(this, action2, x, y));
		}
		return true;
	}
}
