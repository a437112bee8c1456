/*
 * Carries one touch, already mapped to the engine's action code, onto the GL thread and rounds its
 * coordinates for touchEvent; for example, 10.6 becomes 11.
 */
package jp.co.obnonix.gurunyagatw2;

class TouchEventTask implements Runnable {
	final TouchListener listener;
	final float x;
	final float y;
	final int action;

	TouchEventTask(TouchListener listener, int action, float x, float y) {
		this.listener = listener;
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public void run() {
		NyagaJni.instance.touchEvent(this.action, Math.round(x),
				Math.round(y));
	}
}
