/*
 * Every method body is empty, so a plain Jni ignores the view, application and EGL objects it
 * receives. A subclass chooses what to keep by overriding the setters.
 */
package jp.co.obnonix.ktgl;

import android.app.Application;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Does nothing by itself; NyagaJni overrides the EGL setters it needs.
 */
public class Jni {
    public Jni(GLSurfaceView view, Application context) {
    }

    public void setEglConfig(EGLConfig config) {
    }

    public void setEglContext(EGLContext context, EGLDisplay display) {
    }

    public void setEglSurface(EGLSurface surface) {
    }
}
