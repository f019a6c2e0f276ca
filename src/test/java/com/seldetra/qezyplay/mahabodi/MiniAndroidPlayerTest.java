/*
 * Robolectric tests that drive MiniAndroidPlayer as a device, a user and a stream server would,
 * then check what the user sees. Each test starts from a freshly set-up activity whose loading
 * dialog is saved in launch. Helpers play the outside world: channelIsServed registers the channel
 * with the shadow MediaPlayer, surfaceCreated fires the surface callbacks that the tests rely on
 * to start playback, networkOff drops the active network, and drag feeds touch sequences to the
 * screen view. Private state is read by reflection and dialogs through ShadowDialog, so the field
 * names and view ids used here must match the activity.
 */
package com.seldetra.qezyplay.mahabodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import octoshape.osa2.Problem;
import octoshape.osa2.android.StreamPlayer;

@RunWith(RobolectricTestRunner.class)
public class MiniAndroidPlayerTest {

	/**
	 * The http form of the channel: StreamPlayer.requestPlay rewrites an octoshape link's scheme
	 * to http and keeps host and path, so this must equal the URL the MediaPlayer is handed.
	 */
	private static final String CHANNEL = "http://streams.example/stream-account/live/channel-3/auto";
	/**
	 * Expected text when the stream system reports that the device has no network.
	 */
	private static final String NO_NETWORK = "Please check your internet and try again";

	private MiniAndroidPlayer activity;
	private Dialog loading;

	@Before
	public void launch() {
		// setup() runs the activity through create, start and resume, so the loading dialog is
		// already up and is the latest dialog here.
		activity = Robolectric.buildActivity(MiniAndroidPlayer.class).setup().get();
		loading = ShadowDialog.getLatestDialog();
	}

	/** Lets the host's MediaPlayer open the channel, as a reachable stream server would. */
	private MediaInfo channelIsServed() {
		// 60000 ms duration and no preparation delay, so the shadow player prepares at once.
		MediaInfo info = new MediaInfo(60000, 0);
		// Without this entry the shadow player has nothing registered for the channel's data
		// source; the error test relies on that.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(CHANNEL)), info);
		return info;
	}

	/** The device's part: the video surface comes up. */
	private void surfaceCreated() {
		// Robolectric's SurfaceView keeps a fake holder; calling each registered callback is what
		// a real surface coming up would trigger.
		FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/**
	 * Reads the activity's private player; null means no player has been made since the last
	 * release.
	 */
	private MediaPlayer mediaPlayer() {
		return ReflectionHelpers.getField(activity, "mMediaPlayer");
	}

	private void networkOff() {
		// A null active network makes OctoshapeSystem.open report
		// "UserShouldCheckInternetConnection" instead of connecting.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	private String alertMessage() {
		Dialog alert = ShadowDialog.getLatestDialog();
		// Fails the test if the latest dialog was made but not shown.
		assertTrue(alert.isShowing());
		return ((TextView) alert.findViewById(R.id.Alert_Dialog_Message)).getText().toString();
	}

	private void clickOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.Alert_Dialog_Btn_Ok).performClick();
	}

	/** A finger goes down at fromY, moves through each of toY and lifts, each step 50 ms apart. */
	private void drag(float fromY, float... toY) {
		View screen = activity.findViewById(R.id.relscreen);
		// Every event shares this down time; only the event time advances, so the view sees one
		// gesture.
		long down = SystemClock.uptimeMillis();
		float y = fromY;
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 0; i < toY.length; i++) {
			y = toY[i];
			// Move i is sent 50 ms after the previous event, e.g. with two moves they land at +50
			// and +100 ms.
			screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * (i + 1), MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The finger lifts where the last move left it; with no moves that is fromY itself.
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * (toY.length + 1), MotionEvent.ACTION_UP, 100, y, 0));
	}

	private void tap() {
		// Down and up at the same point, 50 ms apart, with no move in between.
		drag(200);
	}

	private static int face(View button) {
		// The resource id the background drawable was loaded from, used to tell the play, pause,
		// maximize and minimize faces apart.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheVideoScreenAndLoading() {
		assertTrue(activity.getApplication() instanceof DataCenter);
		assertEquals(View.GONE, activity.findViewById(R.id.mainControls).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvVolume).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imSpeaker).getVisibility());
		assertTrue(loading.isShowing());
		assertEquals("Loading...", ((TextView) loading.findViewById(R.id.tvLoading)).getText().toString());
	}

	@Test
	public void playsTheChannelAndDropsLoadingOnFirstInfo() {
		// At 500 ms of playback the shadow player raises a rendering-start info event, which the
		// one-second idle below runs past.
		channelIsServed().scheduleInfoAtOffset(500, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		surfaceCreated();

		MediaPlayer player = mediaPlayer();
		assertEquals(DataSource.toDataSource(activity, Uri.parse(CHANNEL)), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertTrue(loading.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(loading.isShowing());

		StreamPlayer stream = ReflectionHelpers.getField(activity, "mStreamPlayer");
		// A second gotUrl must release the old player, which then reaches END, and start a new
		// one.
		stream.requestPlay(); // the stream layer hands the URL over again, as after a reconnect
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(mediaPlayer().isPlaying());
	}

	@Test
	public void streamThatCannotBeOpenedShowsErrorAndOkFinishes() {
		// No MediaInfo is registered, so the shadow player fails with the channel and the
		// activity's error path runs.
		surfaceCreated();

		assertTrue(alertMessage().startsWith("Error preparing MediaPlayer: "));
		assertFalse(loading.isShowing());
		// OK on this error dialog finishes the activity, unlike the code-400 dialog below.
		clickOk();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void streamSystemWithNoNetworkAsksToCheckInternet() {
		networkOff();
		surfaceCreated();

		assertEquals(NO_NETWORK, alertMessage());
		assertNull(mediaPlayer());
	}

	@Test
	public void streamProblemsPickTheirMessage() {
		channelIsServed();
		surfaceCreated();

		// The link's scheme is http, not octoshape, so requestPlay reports "StreamUnavailable"
		// instead of handing out a URL.
		activity.setupStream("http://streams.example/not-a-stream-link").requestPlay();
		assertEquals("Stream not available, Please try again later", alertMessage());

		activity.gotProblem(new Problem("ConnectionTimeout", "no data from the stream"));
		assertEquals("Due to slow network, cannot play ,Please try again later", alertMessage());

		Dialog before = ShadowDialog.getLatestDialog();
		// "userstop" is the problem a closing stream reports; it must not bring up a new dialog.
		activity.gotProblem(new Problem("userstop", "stopped"));
		assertSame(before, ShadowDialog.getLatestDialog());

		networkOff();
		// The same timeout problem now yields the no-network text, so the activity checks the
		// network before picking the message.
		activity.gotProblem(new Problem("ConnectionTimeout", "no data from the stream"));
		assertEquals(NO_NETWORK, alertMessage());
	}

	@Test
	public void alertCode400OnlyClosesAndBackIsConsumed() {
		activity.showDialog("Notice", 400);
		Dialog alert = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle(); // attaches the dialog's window, which tracks keys

		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(alert.isShowing());

		clickOk();
		assertFalse(alert.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void everySecondTapShowsTheControls() {
		View controls = activity.findViewById(R.id.mainControls);
		tap();
		assertEquals(View.GONE, controls.getVisibility());
		tap();
		assertEquals(View.VISIBLE, controls.getVisibility());
		tap();
		assertEquals(View.GONE, controls.getVisibility());
	}

	@Test
	public void playButtonPausesAndResumes() {
		activity.showControls();
		Button play = activity.findViewById(R.id.btnPlay);
		play.performClick();
		// Pressing play before any stream has a player still flips the face to pause and makes no
		// player.
		assertNull(mediaPlayer());
		assertEquals(R.drawable.button_pause, face(play));

		channelIsServed();
		surfaceCreated();
		MediaPlayer player = mediaPlayer();

		play.performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.button_play, face(play));

		play.performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.button_pause, face(play));

		// EMULATE makes the shadow react to calls in a wrong state as a device's player does,
		// instead of ignoring them.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
		activity.onPause(); // releases the player; the user comes back and taps play before a new one
		play.performClick();
		// The released player is not touched in a way that stops the face from flipping.
		assertEquals(R.drawable.button_pause, face(play));
	}

	@Test
	public void backButtonFinishes() {
		activity.showControls();
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fullScreenButtonFlipsTheFlagAndSize() {
		DataCenter dataCenter = (DataCenter) activity.getApplication();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		View surface = activity.findViewById(R.id.surface);
		activity.showControls();
		View button = activity.findViewById(R.id.btnMaxMin);

		button.performClick();
		assertTrue(dataCenter.isFullScreen());
		// Full screen makes the surface the display's width by height; leaving it swaps them, as
		// the second click shows.
		assertEquals(dm.widthPixels, surface.getLayoutParams().width);
		assertEquals(dm.heightPixels, surface.getLayoutParams().height);
		assertEquals(R.drawable.minimize, face(button));

		button.performClick();
		assertFalse(dataCenter.isFullScreen());
		assertEquals(dm.heightPixels, surface.getLayoutParams().width);
		assertEquals(dm.widthPixels, surface.getLayoutParams().height);
		assertEquals(R.drawable.maximize, face(button));
	}

	@Test
	public void verticalDragsChangeTheVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		channelIsServed();
		surfaceCreated();
		TextView level = activity.findViewById(R.id.tvVolume);

		// A 200-pixel upward drag raises the volume by one step, from 5 to 6; the level label is
		// filled in but is hidden again once the finger lifts.
		drag(400, 200);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("6", level.getText().toString());
		assertEquals(View.GONE, level.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imSpeaker).getVisibility());

		drag(200, 400);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// 60 pixels down is too short to count, so the volume stays at 5.
		drag(200, 260);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		drag(400, 250, 200, 150); // one drag, one step, however many moves follow
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leavingReleasesAndGoesHome() {
		channelIsServed();
		surfaceCreated();
		MediaPlayer player = mediaPlayer();
		Dialog before = ShadowDialog.getLatestDialog();

		activity.onPause();

		// onPause releases the player and closes the stream; the resulting "userstop" problem
		// shows no dialog, so the latest dialog is unchanged.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertSame(before, ShadowDialog.getLatestDialog());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertNotNull(home);
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void rotationSetsSizeAndFlag() {
		DataCenter dataCenter = (DataCenter) activity.getApplication();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		View surface = activity.findViewById(R.id.surface);
		ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		// Each pair is a display rotation and the value getRotation must give: 1 for 90 and 270, 0
		// for 0 and 180.
		int[][] cases = {
				{Surface.ROTATION_0, 0}, {Surface.ROTATION_90, 1}, {Surface.ROTATION_180, 0}, {Surface.ROTATION_270, 1}};
		for (int[] rotation : cases) {
			display.setRotation(rotation[0]);
			assertEquals(rotation[1], activity.getRotation());
			assertEquals(rotation[1] == 1, dataCenter.isFullScreen());
			// Rotation 1 must also set full screen and make the surface as wide as the display;
			// rotation 0 gives it the height as width.
			assertEquals(rotation[1] == 1 ? dm.widthPixels : dm.heightPixels, surface.getLayoutParams().width);
		}
	}
}
