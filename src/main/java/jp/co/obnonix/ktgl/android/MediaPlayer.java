/*
 * Keeps one android.media.MediaPlayer and one SurfaceView per instance. create builds both on the
 * first load and reuses them, after reset, on later loads. Every open call ends in a load overload
 * that posts a source task and then PrepareTask to the main looper, so they run in that order. The
 * static layout must be set through setLayout before any open call. prepared and playWhenPrepared
 * let play() arrive before preparation has finished.
 */
package jp.co.obnonix.ktgl.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The engine's video player. The engine calls the public methods from its own thread; they post
 * their work to the main thread, except release(), which releases the player and closes the opened
 * file at once on the caller's thread and posts only the view's removal. The player's events go
 * back to the engine through the native reports.
 */
public class MediaPlayer implements SurfaceHolder.Callback {
    /**
     * Shared by every player. The open methods dereference it at once, so a null layout makes them
     * throw NullPointerException.
     */
    private static FrameLayout layout;

    /**
     * Null before the first load and again after release. openUri checks it to choose between the
     * first-open task and the retry task.
     */
    android.media.MediaPlayer mediaPlayer;
    SurfaceView view;
    /**
     * Opened by openFile and held open after it returns, until release closes it.
     */
    FileInputStream descriptor;
    /**
     * Last rectangle given to setRect; applyLayout copies it into the view's margins and size.
     */
    int left;
    int top;
    int width;
    int height;
    int videoWidth;
    int videoHeight;
    /**
     * Cleared by release; while it is false, applyLayout leaves the view alone.
     */
    boolean attached;
    boolean looping;
    /**
     * Cleared by create and release. While it is false, play() only records playWhenPrepared.
     */
    boolean prepared;
    boolean playWhenPrepared;

    public static void setLayout(FrameLayout frameLayout) {
        layout = frameLayout;
    }

    static FrameLayout getLayout() {
        return layout;
    }

    /**
     * Builds a new Handler on every call, but all of them feed the main looper's one queue. Tasks
     * posted from one thread therefore run in the order they were posted.
     */
    Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public void openUri(String uri) {
        // Read on the caller's thread before anything is posted.
        Context context = getLayout().getContext();
        // A player that was opened before is opened again, as when the engine retries.
        if (this.mediaPlayer == null) {
            createHandler().post(new OpenUriTask(this, this, context, Uri.parse(uri)));
        } else {
            createHandler().post(new OpenUriRetryTask(this, this, context, Uri.parse(uri)));
        }
    }

    public void openAsset(String name) {
        Context context = getLayout().getContext();
        try {
            // openFd runs here on the caller's thread. A missing asset is therefore reported
            // through onError at once, and nothing is posted.
            createHandler().post(new OpenAssetTask(this, this, context, context.getAssets().openFd(name)));
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    /**
     * The file is opened on the caller's thread; if that fails, onError reports it and nothing is
     * posted.
     */
    public void openFile(String path) {
        try {
            this.descriptor = new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
            return;
        }
        // new File(path).length() gives the byte count handed on with the stream; it is 0 if the
        // file has disappeared since it was opened.
        createHandler().post(new LoadDescriptorTask(this, this, getLayout().getContext(), new File(path).length()));
    }

    public void attachRaw() {
        createHandler().post(new AttachViewTask(this, this));
    }

    public void detachRaw() {
        createHandler().post(new DetachViewTask(this, this));
    }

    /**
     * The rectangle is stored at once and only the relayout is posted, so the view takes the
     * values when the main thread runs the task.
     */
    public void setRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        createHandler().post(new ApplyLayoutOnlyTask(this));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Until preparation has finished, the request is only remembered; once prepared, a start task
     * is posted.
     */
    public void play() {
        if (this.prepared) {
            createHandler().post(new StartPlaybackTask(this, this));
        } else {
            this.playWhenPrepared = true;
        }
    }

    /**
     * The view is passed to the removal task because this.view is set to null before that task
     * runs. The player and stream are released here on the caller's thread.
     */
    public void release() {
        if (this.view != null) {
            createHandler().post(new RemoveViewTask(this, getLayout(), this.view));
            this.view = null;
            this.attached = false;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.descriptor != null) {
            try {
                this.descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.descriptor = null;
        }
        // Cleared last, so a later play() waits for a new preparation instead of posting a start
        // for a released player.
        this.prepared = false;
        this.playWhenPrepared = false;
    }

    /**
     * The three load overloads share one pattern: create first, then the source task, then
     * PrepareTask, both posted to the main looper in that order so prepare follows the source.
     */
    void load(Context context, Uri uri) {
        create(context);
        createHandler().post(new SetUriSourceTask(this, this, context, uri));
        createHandler().post(new PrepareTask(this, this));
    }

    void load(Context context, AssetFileDescriptor assetFileDescriptor) {
        create(context);
        createHandler().post(new SetAssetSourceTask(this, this, assetFileDescriptor));
        createHandler().post(new PrepareTask(this, this));
    }

    void load(Context context, FileDescriptor fileDescriptor, long length) {
        create(context);
        createHandler().post(new SetFdSourceTask(this, this, fileDescriptor, length));
        createHandler().post(new PrepareTask(this, this));
    }

    // Makes the player ready for a new source: the first load builds the player and its view.
    private void create(Context context) {
        // Cleared first, so a play() that arrives during a reload waits for the new source to be
        // prepared.
        this.prepared = false;
        // Listeners are attached only when the player is built. Later loads reuse that player
        // after reset, which returns it to the idle state so a new data source can be set.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new android.media.MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(new PreparedListener(this, this));
            this.mediaPlayer.setOnCompletionListener(new CompletionListener(this, this));
            this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this, this));
            this.mediaPlayer.setOnInfoListener(new InfoListener(this, this));
            this.mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, this));
            this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, this));
            this.mediaPlayer.setOnErrorListener(new ErrorListener(this));
        } else {
            this.mediaPlayer.reset();
        }
        // The view outlives reloads and registers this object for its surface events, which
        // connect the player's display to the surface and disconnect it.
        if (this.view == null) {
            this.view = new SurfaceView(context);
            this.view.getHolder().addCallback(this);
        }
    }

    /**
     * A failed setDataSource is reported through onError instead of being thrown. The PrepareTask
     * posted after it is not cancelled.
     */
    void setDataSource(FileDescriptor fileDescriptor, long offset, long length) {
        try {
            this.mediaPlayer.setDataSource(fileDescriptor, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    void setDataSource(Context context, Uri uri) {
        try {
            this.mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    // Places the attached view at the rectangle last given to setRect.
    void applyLayout() {
        if (this.view != null && this.attached) {
            // The cast holds for views added to a FrameLayout, whose LayoutParams extend
            // MarginLayoutParams. For example, setRect(10, 20, 640, 360) gives margins 10 and 20
            // and a 640×360 px view.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            params.leftMargin = this.left;
            params.topMargin = this.top;
            params.width = this.width;
            params.height = this.height;
            this.view.setLayoutParams(params);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(holder);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Implemented in the engine's native code. onError is also called from this class when opening
     * a file or asset, or setting a source, fails.
     */
    native void onPrepared();

    native void onCompletion();

    native void onBufferingUpdate(int percent);

    native void onInfo();

    native void onSeekComplete();

    native void onVideoSizeChanged(int width, int height);

    native void onError(String message);
}
