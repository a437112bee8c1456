/*
 * Exercises one EGLConfig by building a throwaway context and surface and making a single GL call
 * in them. NyagaJni supplies the display and the checks run after every step, so each failing call
 * is reported under its own name.
 */
package jp.co.obnonix.gurunyagatw2;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Tries the config on its own thread: an OpenGL ES 2 context on a 1x1 pbuffer of the display that
 * NyagaJni was given, made current for one GL call, then released. Errors are only logged.
 */
class EglTestTask implements Runnable {

	final NyagaJni jni;
	final EGL10 egl;
	final EGLConfig config;

	EglTestTask(NyagaJni jni, EGL10 egl, EGLConfig config) {
		this.jni = jni;
		this.egl = egl;
		this.config = config;
	}

	@Override
	public void run() {
		// 0x3098 is EGL_CONTEXT_CLIENT_VERSION, as in GlContextFactory.
		int[] contextAttribs = { 0x3098, 2, EGL10.EGL_NONE };
		EGLContext context = egl.eglCreateContext(jni.eglDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
		jni.checkEglError(egl, "eglCreateContext");
		int[] surfaceAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE };
		EGLSurface surface = egl.eglCreatePbufferSurface(jni.eglDisplay, config, surfaceAttribs);
		jni.checkEglError(egl, "eglCreatePbufferSurface");
		// Binding the context to this thread is what lets the GLES20 call below reach it. Without
		// a current context, glCreateProgram has nothing to act on.
		egl.eglMakeCurrent(jni.eglDisplay, surface, surface, context);
		jni.checkEglError(egl, "eglMakeCurrent");
		// The returned program name is not kept; checkGlError right after shows whether the call
		// worked under this config.
		GLES20.glCreateProgram();
		jni.checkGlError("glCreateProgram");
		// The context is unbound before the surface and then the context are destroyed, so this
		// thread ends with no current context.
		egl.eglMakeCurrent(jni.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		egl.eglDestroySurface(jni.eglDisplay, surface);
		egl.eglDestroyContext(jni.eglDisplay, context);
	}
}
