package jp.co.obnonix.gurunyagatw2;

/**
 * Holds the text and rectangle, and applies them to the input layout when the task runs.
 */
final class TextInputUpdateTask implements Runnable {
	TextInputUpdateTask(GameInputTextLayout layout, String text, int x, int y, int width, int height) {
		this.layout = layout;
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		layout.show(text, x, y, width, height);
	}
	final GameInputTextLayout layout;
	final String text;
	final int x, y, width, height;
}
