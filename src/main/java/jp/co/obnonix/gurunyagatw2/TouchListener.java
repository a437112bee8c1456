/*
 * Turns touch events into engine input. Only pointer id 0 is forwarded, and only when the event's
 * action index is 0. Down maps to 0, up to 1 and move to 2, and each accepted touch is queued on
 * the GL thread as a TouchEventTask.
 */
package jp.co.obnonix.gurunyagatw2;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	
	final NyagaView view;
	
	TouchListener(NyagaView view){
		this.view = view;
	}
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		NyagaView nyagaView = (NyagaView) v;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			int pointerId = event.getPointerId(i);
			if (pointerId != 0) {
				continue;
			}
			if (event.getActionIndex() != pointerId) {
				continue;
			}
			int engineAction = -1;
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				engineAction = 0;
				break;
			case MotionEvent.ACTION_UP:
			// ACTION_POINTER_UP counts as an up when pointer 0 lifts while other fingers stay
			// down.
			case MotionEvent.ACTION_POINTER_UP:
				engineAction = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				engineAction = 2;
				break;
			}
			if (engineAction < 0) {
				continue;
			}
			float x = event.getX(pointerId);
			float y = event.getY(pointerId);
			nyagaView.queueEvent(new TouchEventTask(this, engineAction, x, y));
		}
		// Returns true for every event, so the view keeps receiving the moves and ups that follow
		// a down.
		return true;
	}
}
