/*
 * Task that the renderer posts once its surface is set up; running it hides the overlay on the
 * activity's frame layout.
 */
package jp.co.obnonix.gurunyagatw2;

class RendererReadyRunnable implements Runnable {

  final NyagaRenderer renderer;

  RendererReadyRunnable(NyagaRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public void run() {
    this.renderer.activity.frameLayout.hideOverlay();
  }
}
