/*
 * Creates and destroys the EGL window surface for GLSurfaceView, passing each new surface to
 * native code before returning it.
 */
package jp.co.obnonix.gurunyagatw2;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GlWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

  @Override
  public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
      EGLConfig config, Object nativeWindow) {
    // A null attribute list asks EGL for default window surface attributes.
    EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    NyagaJni.instance.setEglSurface(eglSurface);
    return eglSurface;
  }

  @Override
  public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
    egl.eglDestroySurface(display, surface);
  }
  
}
