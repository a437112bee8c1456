/*
 * Runnable that sets the owner's data source from a plain file descriptor and a length.
 */
package jp.co.obnonix.ktgl.android;

import java.io.FileDescriptor;

class SetFdSourceTask implements Runnable {
    final FileDescriptor descriptor;
    final MediaPlayer owner;
    final long length;
    final MediaPlayer outer;

    SetFdSourceTask(MediaPlayer outer, MediaPlayer owner, FileDescriptor fileDescriptor, long length) {
        this.outer = outer;
        this.owner = owner;
        this.descriptor = fileDescriptor;
        this.length = length;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The offset is always 0, so the source covers the first length bytes of the file.
        this.owner.setDataSource(this.descriptor, 0L, this.length);
    }
}
