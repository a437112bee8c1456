package jp.co.obnonix.gurunyagatw2;

import android.app.Application;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Every method, the constructor included, ignores its arguments and keeps no state, so any call
 * has no effect.
 */
class EglNoOpCallbacks {
    public EglNoOpCallbacks(GLSurfaceView view, Application context) {
    }

    public void onConfigReady(EGLConfig config) {
    }

    public void onContextReady(EGLContext context, EGLDisplay display) {
    }

    public void onSurfaceReady(EGLSurface surface) {
    }
}
