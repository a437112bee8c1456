/*
 * Gives GLSurfaceView an OpenGL ES 2.0 EGL context and hands each new context and its display to
 * native code. Destroying a context simply releases it through EGL.
 */
package jp.co.obnonix.gurunyagatw2;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class GlContextFactory implements GLSurfaceView.EGLContextFactory {

  /**
   * EGL attribute key for the requested client API version; in the list it is followed by the
   * value 2.
   */
  private static int CONTEXT_CLIENT_VERSION = 0x3098;

  @Override
  public EGLContext createContext(
      EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
    Log.i(NyagaView.TAG, "creating OpenGL ES 2.0 context");
    NyagaView.checkEglError("Before eglCreateContext", egl);
    // The list holds key/value pairs and ends with EGL_NONE.
    int[] attrib_list = { CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
    EGLContext context = egl.eglCreateContext(
        display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
    NyagaView.checkEglError("After eglCreateContext", egl);
    NyagaJni.instance.setEglContext(context, display);
    return context;
  }

  @Override
  public void destroyContext(EGL10 egl, EGLDisplay display,
      EGLContext context) {
    egl.eglDestroyContext(display, context);
  }

}
