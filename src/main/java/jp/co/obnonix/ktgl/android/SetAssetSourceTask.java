/*
 * Runnable that sets the owner's data source from an asset file descriptor.
 */
package jp.co.obnonix.ktgl.android;

import android.content.res.AssetFileDescriptor;

class SetAssetSourceTask implements Runnable {
    final AssetFileDescriptor descriptor;
    final MediaPlayer owner;
    final MediaPlayer outer;

    SetAssetSourceTask(MediaPlayer outer, MediaPlayer owner, AssetFileDescriptor assetFileDescriptor) {
        this.outer = outer;
        this.owner = owner;
        this.descriptor = assetFileDescriptor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The asset's bytes are a range within the file this descriptor points to, so the start
        // offset and length must be passed with it.
        this.owner.setDataSource(this.descriptor.getFileDescriptor(), this.descriptor.getStartOffset(), this.descriptor.getLength());
    }
}
