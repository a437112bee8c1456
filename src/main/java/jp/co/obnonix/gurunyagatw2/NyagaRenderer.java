/*
 * Renders through native code. On surface creation it starts the native system with the assets and
 * files path, passes the EGL config and posts a task that hides the overlay; resizes and frames
 * are forwarded. Around each draw it keeps rolling frame-rate and draw-time averages and a frame
 * counter.
 */
package jp.co.obnonix.gurunyagatw2;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.obnonix.api.PlatformJni;

class NyagaRenderer implements GLSurfaceView.Renderer {

  @SuppressWarnings("unused")
  private byte frameCounter;
  @SuppressWarnings("unused")
  private float frameTimeAverage;
  @SuppressWarnings("unused")
  private float fps;
  private long lastFrameTime;

  NyagaActivity activity;

  NyagaRenderer(NyagaActivity activity) {
    this.activity = activity;
    this.lastFrameTime = SystemClock.uptimeMillis();
    this.frameCounter = 0;
    this.fps = 0;
    this.frameTimeAverage = 0;
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    boolean resetCounter = true;
    long millis = SystemClock.uptimeMillis();
    if (millis > this.lastFrameTime) {
      // Each sample is averaged with the previous value, so older frames fade by half each time:
      // 30 followed by a 50 ms gap (20 fps) gives 25.
      this.fps = (fps + (1000f / (millis - this.lastFrameTime))) / 2f;
    }
    lastFrameTime = millis;
    try {
      // never taken; keeps the IOException handler below valid
      if (false) {
        throw (IOException) null;
      }
      long start = SystemClock.uptimeMillis();
      NyagaJni.instance.onDrawFrame();
      long elapsed = SystemClock.uptimeMillis() - start;
      if (0 < elapsed) {
        // The first nonzero draw time seeds the average, so the halving below leaves it unchanged:
        // elapsed 8 gives (8+8)/2 = 8.
        if (0 == this.frameTimeAverage) {
          this.frameTimeAverage = elapsed;
        }
        this.frameTimeAverage = (this.frameTimeAverage + elapsed) / 2.0F;
      }
    } catch (IOException e) {
      Log.e("Renderer", e.getMessage());
    }
    // The counter climbs to 61; on the next frame it is reset to 0 and incremented to 1, so it
    // cycles 1 through 61 and stays well below the byte limit of 127.
    if (60 >= this.frameCounter) {
      resetCounter = false;
    }
    if (resetCounter) {
      this.frameCounter = 0;
    }
    this.frameCounter++;
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    Log.i("NyagaView", "NyagaView.onSurfaceChanged was called");
    NyagaJni.instance.onSurfaceChanged(width, height);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    
    // Concatenation with an empty string turns the returned File into its path string.
    String filesPath = "" + activity.getFilesDir();
    if (!NyagaJni.instance.initSystem(this.activity.getAssets(), filesPath)) {
      Log.i("initSystem", "failed");
    }
    
    NyagaJni.instance.setEglConfig(config);
    NyagaJni.instance.onSurfaceCreated();
    PlatformJni.PlatformInitJNIContext();
    // Posted rather than called, so CustomFrameLayout.hideOverlay runs later on the handler's thread.
    this.activity.handler.post(new RendererReadyRunnable(this));
  }
}
