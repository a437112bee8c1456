/*
 * Picks the EGL frame-buffer configuration for the GLSurfaceView. chooseConfig asks EGL for every
 * config that meets a loose ES 2.0 floor and logs each one's attributes. findMatchingConfig then
 * returns the first config whose red, green, blue and alpha sizes equal the sizes given to the
 * constructor and whose depth and stencil sizes are at least the requested ones. The requested
 * sizes are set once in the constructor and only read afterwards. Every attribute query reuses the
 * one-slot attribValue buffer.
 */
package jp.co.obnonix.gurunyagatw2;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Choose a configuration with exactly the specified r,g,b,a sizes, and at least
 * the specified depth and stencil sizes.
 */
/* package */class EglConfigChooser implements
		GLSurfaceView.EGLConfigChooser {

	/**
	 * Value passed with EGL_RENDERABLE_TYPE in CONFIG_SPEC, so EGL returns only configs that can
	 * render with ES 2.0.
	 */
	private static int ES2_RENDERABLE_BIT = 0x0004;
	private static int[] CONFIG_SPEC = { EGL10.EGL_RED_SIZE, 4,
			EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
			EGL10.EGL_RENDERABLE_TYPE, ES2_RENDERABLE_BIT, EGL10.EGL_NONE };

	public EglConfigChooser(int r, int g, int b, int a, int depth,
			int stencil, boolean multisample) {
		redSize = r;
		greenSize = g;
		blueSize = b;
		alphaSize = a;
		depthSize = depth;
		stencilSize = stencil;
		this.multisample = multisample;
	}

	/*
	 * This EGL config specification is used to specify 2.0 rendering. We use a
	 * minimum size of 4 bits for red/green/blue, but will perform actual
	 * matching in chooseConfig() below.
	 */

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// Get the number of minimally matching EGL configurations
		int[] num_config = new int[1];
		// The first call passes a null array with size 0, so EGL writes only the number of matches
		// into num_config.
		egl.eglChooseConfig(display, CONFIG_SPEC, null, 0, num_config);

		int numConfigs = num_config[0];
		// With zero matches there is nothing to choose from, so setup fails here rather than
		// returning null.
		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}

		// Allocate then read the array of minimally matching EGL configs
		EGLConfig[] configs = new EGLConfig[numConfigs];
		// The second call fills the array, now sized to the count from the first call.
		egl.eglChooseConfig(display, CONFIG_SPEC, configs, numConfigs, num_config);
		logConfigurations(egl, display, configs);
		// Now return the "best" one
		return findMatchingConfig(egl, display, configs);
	}

	/**
	 * Scans the configs in the order EGL returned them and returns the first that fits, or null if
	 * none fits; chooseConfig hands that null straight back. Example: a request of 5,6,5,0 with
	 * depth 16 accepts a config with depth 24 and stencil 8, because those are minimums, but skips
	 * an 8,8,8,8 config, because colour sizes must match exactly.
	 */
	public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE,	0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE,	0);
				// When multisample is false the sample-buffer attribute is never read; when it is
				// true the config must have exactly one sample buffer.
				if ((!multisample || (1 == getConfigAttrib(egl, display, config,
						EGL10.EGL_SAMPLE_BUFFERS, 0)))) {
					if ((r == redSize) && (g == greenSize) && (b == blueSize)
							&& (a == alphaSize)) {
						return config;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns defaultValue when the query fails, and every caller passes 0, so a failed depth read
	 * counts as depth 0 and fails any nonzero minimum.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
			int attribute, int defaultValue) {
		if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
			return attribValue[0];
		}
		return defaultValue;
	}

	private void logConfigurations(EGL10 egl, EGLDisplay display,
			EGLConfig[] configs) {
		int configCount = configs.length;
		Log.i(NyagaView.TAG, String.format("%d configurations", configCount));
		for (int i = 0; i < configCount; i++) {
			Log.i(NyagaView.TAG, String.format("Configuration %d:\n", i));
			logConfiguration(egl, display, configs[i]);
		}
	}

	private void logConfiguration(EGL10 egl, EGLDisplay display,
			EGLConfig config) {
		// attributes and names are parallel arrays: entry i of names labels entry i of attributes,
		// so any edit must keep both the same length and order.
		final int[] attributes = { EGL10.EGL_BUFFER_SIZE, EGL10.EGL_ALPHA_SIZE,
				EGL10.EGL_BLUE_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_RED_SIZE,
				EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE,
				EGL10.EGL_CONFIG_CAVEAT, EGL10.EGL_CONFIG_ID, EGL10.EGL_LEVEL,
				EGL10.EGL_MAX_PBUFFER_HEIGHT, EGL10.EGL_MAX_PBUFFER_PIXELS,
				EGL10.EGL_MAX_PBUFFER_WIDTH, EGL10.EGL_NATIVE_RENDERABLE,
				EGL10.EGL_NATIVE_VISUAL_ID, EGL10.EGL_NATIVE_VISUAL_TYPE,
				0x3030, // EGL_PRESERVED_RESOURCES
				EGL10.EGL_SAMPLES,
				EGL10.EGL_SAMPLE_BUFFERS, EGL10.EGL_SURFACE_TYPE,
				EGL10.EGL_TRANSPARENT_TYPE, EGL10.EGL_TRANSPARENT_RED_VALUE,
				EGL10.EGL_TRANSPARENT_GREEN_VALUE,
				EGL10.EGL_TRANSPARENT_BLUE_VALUE, 0x3039, // EGL_BIND_TO_TEXTURE_RGB
				0x303A, // EGL_BIND_TO_TEXTURE_RGBA
				0x303B, // EGL_MIN_SWAP_INTERVAL
				0x303C, // EGL_MAX_SWAP_INTERVAL
				EGL10.EGL_LUMINANCE_SIZE,
				EGL10.EGL_ALPHA_MASK_SIZE, EGL10.EGL_COLOR_BUFFER_TYPE,
				EGL10.EGL_RENDERABLE_TYPE, 0x3042 // EGL_CONFORMANT
		};

		final String[] names = { "EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE",
				"EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE",
				"EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT",
				"EGL_CONFIG_ID", "EGL_LEVEL", "EGL_MAX_PBUFFER_HEIGHT",
				"EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH",
				"EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID",
				"EGL_NATIVE_VISUAL_TYPE", "EGL_PRESERVED_RESOURCES",
				"EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE",
				"EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE",
				"EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE",
				"EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA",
				"EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL",
				"EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE",
				"EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE",
				"EGL_CONFORMANT" };
		int[] value = new int[1];
		for (int i = 0; i < attributes.length; i++) {
			int attribute = attributes[i];
			String name = names[i];
			if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
				Log.i(NyagaView.TAG, String.format("  %s: %d\n", name, value[0]));
			} else {
				// After a failed query, reads eglGetError until it reports success, so the
				// leftover error is cleared from the queue.
				while (egl.eglGetError() != EGL10.EGL_SUCCESS) {
				}
			}
		}
	}

	/**
	 * Requested sizes from the constructor: colour and alpha sizes must match exactly, while depth
	 * and stencil are minimums.
	 */
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	protected boolean multisample;
	/**
	 * Scratch buffer that every getConfigAttrib call on this instance writes into.
	 */
	private int[] attribValue = new int[1];
}
