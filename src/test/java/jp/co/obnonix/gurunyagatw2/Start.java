/*
 * Runs the game once on the host: the activity goes through its lifecycle, the renderer is fed a
 * surface of 720 by 1280 and three frames, and one tap is sent before the activity stops and is
 * destroyed.
 */
package jp.co.obnonix.gurunyagatw2;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Starts the game on the host (Robolectric): README's start command runs it, the test command
 * doesn't. Robolectric runs no GL surface, so the renderer is called here as the GL thread would
 * call it. What the engine stand-in prints shows the game running.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// Steps are taken one by one instead of setup() so window focus also reaches the activity
		// before the surface exists.
		ActivityController<NyagaActivity> controller = Robolectric.buildActivity(NyagaActivity.class)
				.create().start().resume().visible().windowFocusChanged(true);
		NyagaActivity activity = controller.get();
		NyagaRenderer renderer = activity.nyagaView.renderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 720, 1280);
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		// A press and release at the same point 10 ms apart, one tap.
		activity.nyagaView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		activity.nyagaView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 200, 0));
		controller.pause().stop();
		// Without ActivityController.destroy's window removal, which may end the GL thread first.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
		// The view's queued events run on its GL thread: give them time to reach the engine.
		Thread.sleep(500);
	}
}
