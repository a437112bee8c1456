/*
 * GLSurfaceView that hosts the native engine. The constructor loads the native library and creates
 * the NyagaJni bridge. initialize then installs the debug flags, the surface and context
 * factories, the config chooser, the renderer and the touch listener, and GLSurfaceView requires
 * the chooser and factories to be set before setRenderer. Lifecycle calls become task objects
 * queued on the GL thread, so the engine receives them on its render thread in the order they were
 * queued.
 */
package jp.co.obnonix.gurunyagatw2;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import javax.microedition.khronos.egl.EGL10;

public class NyagaView  extends GLSurfaceView
{
	private static final boolean debugEnabled = true;
	
	public boolean initialize(NyagaActivity activity, boolean translucent, int depthSize, int stencilSize) {
		// by default, GLSurfaceView() creates a RGB_5_6_5, 16-bit surface with a
		// depth buffer
		if (debugEnabled) {
			super.setDebugFlags(DEBUG_LOG_GL_CALLS | DEBUG_CHECK_GL_ERROR);
		}
		//アルファバッファついたサーフェイス使うかどうか
		if (translucent) {
			super.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		super.setEGLWindowSurfaceFactory(new GlWindowSurfaceFactory());
		super.setEGLContextFactory(new GlContextFactory());
		// Translucent surfaces need an exact 8,8,8,8 config and opaque ones an exact 5,6,5 config
		// with no alpha; neither requests multisampling.
		super.setEGLConfigChooser(translucent ? new EglConfigChooser(8, 8, 8, 8,depthSize, stencilSize, false) : new EglConfigChooser(5, 6, 5, 0,depthSize, stencilSize, false));
		renderer = new NyagaRenderer(activity);
		super.setRenderer(renderer);
		super.setOnTouchListener(touchListener);
		super.setPreserveEGLContextOnPause(true);
		return true;
	}
	public void startGame(){
		queueEvent(new GameStartTask(this));
	}
	private View.OnTouchListener touchListener;
	public NyagaView(NyagaActivity activity, Application application) {
		super(application);
		// Loaded before NyagaJni exists, so its native methods can be resolved.
		System.loadLibrary("Nyaga");
		this.activity = activity;
		touchListener = new TouchListener(this);
		// The object is not kept here because its constructor stores itself in NyagaJni.instance.
		new NyagaJni(this.activity ,this.activity.handler , this, application); // register
	}
	@Override
	public void onResume() {
		boolean hasFocus = hasWindowFocus();
		// onPauseで非表示にしたビューを再表示する
		if((hasFocus) && (getVisibility() == View.GONE)){
			setVisibility(View.VISIBLE);
		}
		queueEvent(new GameResumeTask(this, hasFocus));
		super.onResume();
	}
	
	@Override
	public void onPause() {
		setVisibility(View.GONE);
		queueEvent(new GamePauseTask(this));
		super.onPause();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// onPauseで非表示にしたビューを再表示する
		if(hasFocus && getVisibility() == View.GONE){
			setVisibility(View.VISIBLE);
			queueEvent(new FocusChangedTask(this, hasFocus));
		}
	}
	public void onStop(){
		queueEvent(new StopTask(this));
		return;
	}
	public void onRestart(){
		queueEvent(new RestartTask(this));
		return;
	}
	public void onDestroy(){
		queueEvent(new DestroyTask(this));
		return;
	}

	static void checkEglError(String prompt, EGL10 egl) {
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}

	static String TAG = "NyagaView";
	
	public NyagaRenderer renderer;
	
	public AssetManager assetManager;
	NyagaActivity activity;
}
