/*
 * Tests the engine's MediaPlayer wrapper against Robolectric's ShadowMediaPlayer: the wrapper
 * opens a URI, file or asset, prepares the framework player it holds, and reports the framework
 * player's events to the engine, which the tests see as EngineLog lines. Sources are answered by
 * MediaInfo registered with the shadow, never read, so the loopback URI is not contacted. The
 * activity is built first because attaching places the player's view in its frame layout; view
 * changes land only after the main looper is idled.
 */
package jp.co.obnonix.ktgl.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import jp.co.obnonix.EngineLog;
import jp.co.obnonix.gurunyagatw2.NyagaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
	private static final String URI = "http://127.0.0.1/movie.mp4";

	private NyagaActivity activity;
	private MediaPlayer player;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(NyagaActivity.class).setup().get();
		player = new MediaPlayer();
	}

	private void openUri() {
		// MediaInfo(1000, 0) gives the source a duration of 1000 ms and no preparation delay, so
		// prepared arrives at once and idling 1000 ms later reaches the end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URI)), new MediaInfo(1000, 0));
		long mark = EngineLog.mark();
		player.openUri(URI);
		EngineLog.await(mark, "MediaPlayer.onPrepared()", 5000);
	}

	private ShadowMediaPlayer device() {
		return shadowOf(player.mediaPlayer);
	}

	@Test
	public void playBeforePreparedStartsOncePrepared() {
		// Play is asked for before any source is open; the test expects it to take effect once
		// preparation ends.
		player.play();
		openUri();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, device().getState());
	}

	@Test
	public void opensAsset() {
		// An uncompressed asset that the framework's own package holds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo());
		long mark = EngineLog.mark();
		player.openAsset("images/android-logo-mask.png");
		EngineLog.await(mark, "MediaPlayer.onPrepared()", 5000);
	}

	@Test
	public void opensFile() throws IOException {
		// The file is empty; the provider, not its content, lets it prepare.
		File file = File.createTempFile("movie", ".mp4");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo());
		long mark = EngineLog.mark();
		player.openFile(file.getPath());
		EngineLog.await(mark, "MediaPlayer.onPrepared()", 5000);
		file.delete();
	}

	@Test
	public void attachPlaysAtRectAndLoopsAndDetaches() {
		openUri();
		// Traced to the layout: left 10 and top 20 become the margins, 320 by 180 the size.
		player.setRect(10, 20, 320, 180);
		player.attachRaw();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) player.view.getLayoutParams();
		assertSame(activity.frameLayout, player.view.getParent());
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(320, params.width);
		assertEquals(180, params.height);

		player.play();
		shadowOf(Looper.getMainLooper()).idle();
		// Looping is off until setLooping(true), which reaches the framework player after play.
		assertFalse(player.mediaPlayer.isLooping());
		player.setLooping(true);
		long mark = EngineLog.mark();
		// After the 1000 ms duration the completion is reported, yet the player is expected to
		// still be playing and looping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		EngineLog.await(mark, "MediaPlayer.onCompletion()", 5000);
		assertTrue(player.mediaPlayer.isPlaying());
		assertTrue(player.mediaPlayer.isLooping());

		player.detachRaw();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(player.view.getParent());

		player.attachRaw();
		shadowOf(Looper.getMainLooper()).idle();
		View view = player.view;
		// Release also removes an attached view from the activity.
		player.release();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getParent());
	}

	@Test
	public void reportsPlayerEvents() {
		openUri();
		long mark = EngineLog.mark();
		// These listeners are read from the framework player's fields, so the wrapper's own
		// handlers are called directly.
		android.media.MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(player.mediaPlayer, "mOnVideoSizeChangedListener");
		size.onVideoSizeChanged(player.mediaPlayer, 640, 360);
		android.media.MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player.mediaPlayer, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player.mediaPlayer, 40);
		device().invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		player.mediaPlayer.seekTo(100);
		EngineLog.await(mark, "MediaPlayer.onSeekComplete()", 5000);
		String log = String.join("\n", EngineLog.since(mark));
		assertTrue(log, log.contains("MediaPlayer.onVideoSizeChanged(640, 360)"));
		assertTrue(log, log.contains("MediaPlayer.onBufferingUpdate(40)"));
		assertTrue(log, log.contains("MediaPlayer.onInfo()"));
		// The size event is also kept: videoWidth holds the 640 just reported.
		assertEquals(640, player.videoWidth);
	}

	@Test
	public void reportsErrors() {
		// As on a device, prepare() throws on a player left without a source.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		String bad = "http://127.0.0.1/missing.mp4";
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(bad)), new IOException("not found"));
		long mark = EngineLog.mark();
		player.openUri(bad);
		// The failed source gives two errors: its own "not found", then prepare() refusing a
		// player with no source.
		EngineLog.await(mark, "MediaPlayer.onError(\"not found\")", 5000);
		EngineLog.await(mark, "MediaPlayer.onError(\"Can't call prepare()", 5000);

		mark = EngineLog.mark();
		player.openFile("/nonexistent/movie.mp4");
		// A missing file and a missing asset each report an error starting with the path given.
		EngineLog.await(mark, "MediaPlayer.onError(\"/nonexistent/movie.mp4", 5000);

		mark = EngineLog.mark();
		player.openAsset("missing.mp4");
		EngineLog.await(mark, "MediaPlayer.onError(\"missing.mp4\")", 5000);

		// A device error is left unhandled, so the player completes.
		openUri();
		mark = EngineLog.mark();
		device().invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		EngineLog.await(mark, "MediaPlayer.onCompletion()", 5000);
	}
}
