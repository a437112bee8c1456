package jp.co.obnonix.gurunyagatw2;

/**
 * Holds the text and input settings, and applies them to the input layout when the task runs.
 */
final class TextInputUpdateTask implements Runnable {
	TextInputUpdateTask(GameInputTextLayout layout, String text, int textLength, int inputType, int inputFlags, int inputId) {
		this.layout = layout;
		this.text = text;
		this.textLength = textLength;
		this.inputType = inputType;
		this.inputFlags = inputFlags;
		this.inputId = inputId;
	}
	
	@Override
	public void run() {
		layout.show(text, textLength, inputType, inputFlags, inputId);
	}
	final GameInputTextLayout layout;
	final String text;
	final int textLength, inputType, inputFlags, inputId;
}
