/*
 * Plays one live stream through the Octoshape client in a full-window video view, with
 * tap-to-toggle controls and drag-to-change volume. Creating the view's surface starts the
 * Octoshape system. Its connect callback builds a stream player for a fixed URL and requests play,
 * and the stream player hands back a playable URL to playStream. playStream drives an Android
 * MediaPlayer drawing into that surface. Problems from Octoshape, the MediaPlayer or setup all end
 * in the same alert, which closes the activity on OK. Pausing the activity releases the players,
 * terminates Octoshape and opens the home screen, and the full-screen flag lives in the DataCenter
 * application object.
 */
package com.seldetra.qezyplay.mahabodi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldetra.qezyplay.mahabodi.constants.Constants;
import com.seldetra.qezyplay.mahabodi.utils.ServiceManager;
import com.octoshape.android.client.OctoStatic;

import octoshape.osa2.Problem;
import octoshape.osa2.android.OctoshapeSystem;
import octoshape.osa2.android.StreamPlayer;
import octoshape.osa2.android.listeners.MediaPlayerListener;
import octoshape.osa2.android.listeners.StreamPlayerListener;
import octoshape.osa2.listeners.MultiStreamInfoListener;
import octoshape.osa2.listeners.OctoshapeSystemListener;
import octoshape.osa2.listeners.ProblemListener;
import octoshape.osa2.listeners.StreamInfoListener;

/**
 * Suppresses deprecation warnings for calls such as SurfaceHolder.setType and
 * Display.getOrientation used below.
 */
@SuppressWarnings("deprecation")
public class MiniAndroidPlayer extends Activity implements SurfaceHolder.Callback, ProblemListener,Constants, GestureDetector.OnGestureListener {

    private final String LOGTAG = "MiniAndroidPlayer";
    /**
     * Null until surfaceCreated runs initOctoshapeSystem.
     */
    private OctoshapeSystem os;
    private SurfaceHolder mHolder;
    /**
     * Replaced on every playStream call and set to null by shutdown; the play button and volume
     * steps check for null before using it.
     */
    private MediaPlayer mMediaPlayer;
    private StreamPlayer mStreamPlayer;
    private SurfaceView mSurface;
	/**
	 * Chooses the play or pause icon each time the controls are shown again.
	 */
	private boolean isPaused=false;
	/**
	 * Loading dialog shown at the end of onCreate; it is closed by the first MediaPlayer info
	 * event or by any error.
	 */
	private Dialog dialog;
	private View controls;
	private GestureDetector gd;
	/**
	 * Counts single taps, and the parity of the count picks show or hide, so the first tap (count
	 * 1) hides the already hidden controls and the second (count 2) shows them.
	 */
	private int count=0;
	private TextView tvVolume;
	private ImageView speaker;
	/**
	 * Holds only the most recent alert, because each showDialog call overwrites it.
	 */
	private Dialog alertDialog;
	/**
	 * Set by the first scroll that passes the threshold and cleared in onDown, which limits each
	 * drag to one volume step.
	 */
	private boolean isVolumeChanged=false;
    
	/**
	 * sets up the video surface, the controls and the loading dialog
	 */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        
        // Any failure while building the screen shows an alert of type 401, whose OK button also
        // finishes the activity.
        try{
    
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video);
       
        mSurface = (SurfaceView) findViewById(R.id.surface);
        mHolder = mSurface.getHolder();
        // Streaming starts from surfaceCreated, so the MediaPlayer always has a surface to draw
        // into.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        controls = findViewById(R.id.mainControls);
    	// Controls start hidden and stay hidden after the first tap, as the tap counter shows.
    	controls.setVisibility(View.GONE);
    	
    	gd = new GestureDetector(this, this);
    	RelativeLayout screen = (RelativeLayout)findViewById(R.id.relscreen);
    	screen.setOnTouchListener(new View.OnTouchListener() 
    	{
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// tvVolume and speaker are looked up only after this listener is set, which works
				// because the listener runs on later touches.
				gd.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tvVolume.setVisibility(View.GONE);
					speaker.setVisibility(View.GONE);
				}
				// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture
				// coming to this listener and so to the detector.
				return true;
			}
    	});
		tvVolume = (TextView) findViewById(R.id.tvVolume);
		speaker = (ImageView) findViewById(R.id.imSpeaker);
		speaker.setVisibility(View.GONE);
		tvVolume.setVisibility(View.GONE);
        showProgress();
        
        }catch(Exception e){
        	showDialog("Please try again later!", 401);
        
        
        }

    }
    
    
	// //////////////////////// FLING ////////////////////////
 	 	
 	@Override
 	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
 	
 		// Each branch returns true, so a fling is reported as consumed whatever its direction or
 		// length, and nothing else happens.
 		if (e1.getY() - e2.getY() > 10.0F) {
 			return true;
 		}
 		if (e2.getY() - e1.getY() > 10.0F) {
 			return true;
 		}
 		if (e1.getX() - e2.getX() > 10.0F) {
 			return true;
 		}
 		if (e2.getX() - e1.getX() > 10.0F) {
 			return true;
 		}
 		return true;
 	}
 	    
 	
 	
 	
 	@Override
 	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {

 		// Only a vertical drag of more than 100 pixels changes volume, one step per drag: upward
 		// raises it, downward lowers it. Shorter or sideways drags return false and do nothing.
 		if (isVolumeChanged) return true;
 		// e1 is the down event and y grows downward, so down at y=600 and now at y=450 gives 150 >
 		// 100 and raises the volume.
 		if (e1.getY() - e2.getY() > 100.0F) {
            isVolumeChanged=true;
            
            // onScroll is already called on the UI thread, so the step runs at once, after an
            // 80 ms sleep that blocks that thread before the indicator is shown.
            runOnUiThread(new Runnable() {
            	
                public void run() {
                	try {
                		Thread.sleep(80);
                		
                		tvVolume.setVisibility(View.VISIBLE);
                		speaker.setVisibility(View.VISIBLE);
						// Without a MediaPlayer the indicator appears but the volume and its
						// number stay unchanged.
						if(mMediaPlayer!=null){
						  	AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
							// Raises the music stream by one step; flags 0 shows no system volume
							// panel, and the new level is written into tvVolume.
							audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, 0);
							tvVolume.setVisibility(View.VISIBLE);
							speaker.setVisibility(View.VISIBLE);
							tvVolume.setText(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+"");
						  }
                		
					} catch (InterruptedException e) {
					
						e.printStackTrace();
					}
                	
                }
            });
            
            
         return true;
     } else if (e2.getY() - e1.getY() > 100.0F) {
    	 isVolumeChanged=true;
    	 
         runOnUiThread(new Runnable() {
        	 
            public void run() {
            	
            	try {
            		Thread.sleep(80);
            		tvVolume.setVisibility(View.VISIBLE);
            		speaker.setVisibility(View.VISIBLE);
					if(mMediaPlayer!=null){
					  	AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, 0);
						tvVolume.setVisibility(View.VISIBLE);
						speaker.setVisibility(View.VISIBLE);
						tvVolume.setText(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+"");
					  	}
            		
            		
            		
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
            	
            }
         });
         
         return true;
     } 
        
 	// Because isVolumeChanged is still false here, a later scroll event in the same drag can still
 	// pass the 100 pixel threshold.
 	return false;
 	}

 	    
 	    
 	    
 	    
 	    
 	@Override
 	
 	public boolean onDown(MotionEvent e) {
 		
 		// A new drag may change the volume again.
 		isVolumeChanged=false;
 		return false;
 	}



 	@Override
 	
 	public void onLongPress(MotionEvent e) {
 		
 		
 	}



 	@Override
 	
 	public void onShowPress(MotionEvent e) {
 		
 		// The speaker icon shows on a held press and is hidden again by ACTION_UP in the touch
 		// listener.
 		speaker.setVisibility(View.VISIBLE);
 		
 	}

	 	
	 	@Override
	 	public boolean onSingleTapUp(MotionEvent e) 
	 	{
			
	 		count ++;
	 		if (count%2==0) {
	 			
				showControls();
				
			}else
			{
				hideControlls();
				
			}
	 		
	 		
			return false;
	 	}
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.v(LOGTAG,"onResume");
    }
    /**
     * Initiate the stream octoshape system
     */
    public void initOctoshapeSystem()
    {
        // Builds the Octoshape system; the connect callback below fires only after open()
        // succeeds.
        os = OctoStatic.create(this, this, null);
        os.setOctoshapeSystemListener(new OctoshapeSystemListener() {
            
            @Override
            public void onConnect(String info) {
                Log.v(LOGTAG,"in on connect");
                // The fixed stream URL is set up on connect, and requestPlay leads the stream
                // player to report a playable URL through gotUrl.
                mStreamPlayer = setupStream("octoshape://streams.example/stream-account/live/channel-3/auto");
                mStreamPlayer.requestPlay();
            }
            
        });
        // Reports the player name with the device SDK level as its version string.
        os.addPlayerNameAndVersion("androidmediaplayer", "androidmediaplayer", ""+Build.VERSION.SDK_INT);
        // The system listener is set before open(), so it is in place when the connection is
        // reported.
        os.open();
    }
    /**
     * set stream from url
     * @param uri
     * @return stream player
     */
    public StreamPlayer setupStream(final String uri)
    {
    	
        Log.d(LOGTAG, "Setting up stream: " + uri);
        StreamPlayer streamPlayer = os.createStreamPlayer(uri);
        // Stream problems go to this activity's gotProblem.
        streamPlayer.setProblemListener(this);

        // configure the stream info listener (optional)
        StreamInfoListener infoListener = new StreamInfoListener() {
            @Override
            public void gotStreamInfo(String url, String status) {
                Log.v(LOGTAG,"stream info");
            }
        };
        streamPlayer.setStreamInfoListener(infoListener);

        // configure the multi stream info listener (optional)
        MultiStreamInfoListener multiStreamInfoListener = new MultiStreamInfoListener() {
            @Override
            public void gotBaseStreamInfo(String info, int bitrate) {
                // Integer division: a reported bitrate of 2500000 is logged as 2500.
                Log.v(LOGTAG,"bit rate "+bitrate/1000);
            }

            @Override
            public void gotMultiStreamInfo(String[] url, int[] biterate) {

            }
        };
        streamPlayer.setMultiStreamInfoListener(multiStreamInfoListener);

        StreamPlayerListener streamListener = new StreamPlayerListener() {
            @Override
            public void gotUrl(String url, long duration, MediaPlayerListener onMediaPlaybackStartedListener) {
            	
                // Passes the resolved URL and Octoshape's callback on; playStream tells that
                // callback when playback starts and completes.
                playStream(Uri.parse(url), onMediaPlaybackStartedListener);
            }

            @Override
            public void resolvedOsaSeek(boolean succeeded, long seekTimeMS, String streamURL) {
            }

            @Override
            public void resolvedNativeSeek(boolean succeeded, String streamURL) {
            }

            @Override
            public void resolvedNoSeek(boolean succeeded,String streamURL) {

            }

            @Override
            public void gotNewOnDemandStreamDuration(long newStreamDuration) {
            	
            }
        };

        streamPlayer.setListener(streamListener);

        return streamPlayer;
    }

    /**
     * creates new instance of media player
     * set listeners to the media player
     * 
     * @param streamUri
     */
    protected void playStream(final Uri streamUri, final MediaPlayerListener onMediaPlaybackStartedListener) {
    	
        Log.d(LOGTAG, "Now playing: " + streamUri);

        // A new player is created on every call, and the previous one is released first.
        if (mMediaPlayer != null) {
            // The old player is released before the field is replaced.
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        
        try {
            // The holder's surface exists here, since the call chain begins in surfaceCreated.
            mMediaPlayer.setDisplay(mHolder);
            mMediaPlayer.setDataSource(this, streamUri);
            mMediaPlayer.setScreenOnWhilePlaying(true);

            //
            // Set listener for when media stream closed or ended
            //
            MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Tells Octoshape that the media ended or the stream closed.
                    onMediaPlaybackStartedListener.onMediaPlaybackCompleted();
                }
            };
            mMediaPlayer.setOnCompletionListener(completionListener);

            //
            // Seek completion (optional)
            //
            MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer player) {
                    Log.e(LOGTAG,"Problem: seeking completed "+player.isPlaying());
                }
            };
            mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

            //
            // Get information on media player changes (optional)
            //
            MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what,int extra) {
                	
                    Log.d("MediaPlayer","setOnInfoListener");
                    // The checks only log; every info event, whatever its code, then reports
                    // playback started and closes the loading dialog.
                    if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what)
                    {
                        Log.v(LOGTAG,"Video started");
                    }
                    if(MediaPlayer.MEDIA_INFO_BUFFERING_START == what)
                    {
                        Log.v(LOGTAG,"Video buffering");
                    }
                    if(MediaPlayer.MEDIA_INFO_BUFFERING_END == what)
                    {
                        Log.v(LOGTAG,"Video stuck");
                    }

                    onMediaPlaybackStartedListener.onMediaPlaybackStarted();
                    //playing successfully
                    dismissProgress();
                    return true;
                }
            };

            mMediaPlayer.setOnInfoListener(onInfoListener);

            //
            // Starts playback once the media stream is prepared
            //
            MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                	 
                    Log.d("MediaPlayer","PLAYERBACK STARTED");
                    onMediaPlaybackStartedListener.onMediaPlaybackStarted();
                    mp.start();
                    // Clears any alert still on screen once the media is prepared.
                    dismissAlertDialog();
                }
            };
            mMediaPlayer.setOnPreparedListener(onPreparedListener);

            // Handle media stream errors
            MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what,int extra) {
                    Log.d(LOGTAG,"MediaPlayer error:"+what+":"+extra);
                    displayError("MediaPlayer error:"+what+":"+extra);
                    // Returning true marks the error as handled, so the platform does not then
                    // call the completion listener for it. The error dialog tells the user.
                    return true;
                }
            };
            mMediaPlayer.setOnErrorListener(onErrorListener);

            // prepare() blocks the calling thread until the stream is ready; any exception from
            // setup to start lands in the catch and shows the error alert.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
        	
            Log.e(LOGTAG, "Error preparing MediaPlayer", e);
            displayError("Error preparing MediaPlayer: " + e.getMessage());
        }
    }

    /**
     * display failure screen
     * @param errorMessage
     */
    private void displayError(final String errorMessage) {
        // Dialogs must be built on the UI thread; runOnUiThread runs at once when already there
        // and posts otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Closing the loading dialog and any earlier alert first leaves only the new alert
            	// visible.
            	dismissProgress();
            	dismissAlertDialog();
                showDialog(errorMessage,401);

            }
        });
    }
    
    /**
     * show the alert
     * @param alertMessage, alertType
     */
    public void showDialog(String alertMessage, final int alertType) {

		try {
			// A new dialog is built on every call, using the custom PauseDialog style and alert
			// layout.
			alertDialog = new Dialog(this, R.style.PauseDialog);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setContentView(R.layout.alert_dialog);
			alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			TextView alertMsgTV = (TextView) alertDialog.findViewById(R.id.Alert_Dialog_Message);
			alertMsgTV.setText(alertMessage);

			Button okBtn = (Button) alertDialog.findViewById(R.id.Alert_Dialog_Btn_Ok);
			okBtn.setText("OK");
			okBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Type 400 only closes the alert; any other type, including the 401 used
					// throughout this class, also finishes the activity.
					if(alertType == 400){
						alertDialog.cancel();
					}else{
						alertDialog.cancel();
						finish();
					}
				}
			});

			// Swallowing the back key, with outside touches disabled, leaves OK as the only way to
			// close the alert.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});
			alertDialog.show();
		} catch (Exception ex) {
			// If the dialog cannot be built, only the stack trace is printed and no alert appears.
			ex.printStackTrace();
		}
	}
    
    /**
     * dismiss the alert
     */
    private void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.cancel();
		}
	}

    
    @Override
    public void onPause()
    {
        Log.v(LOGTAG,"onPause");
        super.onPause();
        // Every pause tears down playback, so leaving the screen ends the stream rather than
        // pausing it.
        shutdown();
    }

    /**
     * release media player
     * stop stream player
     * start home activity
     */
    private void shutdown(){
    	
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes the play button and volume steps ignore input, and stops a
            // later playStream from releasing it again.
            mMediaPlayer = null;
        }
        
        if (mStreamPlayer != null) {
            mStreamPlayer.close(null);
        }
        
        // When the runnable given to terminate runs, it launches the home screen with an
        // ACTION_MAIN and CATEGORY_HOME intent.
        OctoStatic.terminate(new Runnable() {
            @Override
            public void run() {
                Log.v(LOGTAG, "shutdown OS");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        
    	// Each new surface starts a fresh Octoshape system and stream.
    	initOctoshapeSystem();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        
    }

    @Override
    public void gotProblem(Problem problem) {
        Log.e(LOGTAG,"Problem: "+problem.toString()+" message "+problem.getMessage());
        
        // The internet-connection problem is checked first; every other problem whose text lacks
        // "userstop" goes on to the network and message checks below.
        if(problem.toString().contains("UserShouldCheckInternetConnection"))
        {
        	displayError("Please check your internet and try again");
        }else if(problem.toString() != null && !problem.toString().contains("userstop")) {
        	
        	try {
        		// With no network the user is asked to check the connection, a message starting
        		// with the unavailable text gets its own alert, and anything else is reported as
        		// slow network.
        		if (new ServiceManager(getApplicationContext()).checkNetworkOn() == false) {
    				displayError("Please check your internet and try again");
    				return;
    			}else if(problem.getMessage().startsWith("This stream is currently unavailable"))
    			{
    				displayError("Stream not available, Please try again later");
    				return;
    			}else
    			{
    				displayError("Due to slow network, cannot play ,Please try again later");
    				return;
    			}
        	} catch (Exception e) {
        		// An exception here, such as a null message, is only printed and no alert is
        		// shown.
        		e.printStackTrace();
        	}
        	
        }
        
    }
    
    /**
     * show ripple loading
     */
    private void showProgress() {
	
        // A translucent full-screen theme lays the loading view over the video area.
        int theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen; 
		dialog = new Dialog(this, theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);

		View customView = inflater.inflate(R.layout.custom_progress, null);
		TextView tvLoading = (TextView) customView.findViewById(R.id.tvLoading);

		tvLoading.setText("Loading...");

		dialog.setContentView(customView);
		
		dialog.show();

	}
    
    /**dismiss ripple loading
     */
    private void dismissProgress() {
		// Safe to call repeatedly, since only a showing dialog is dismissed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
    
    public void showControls() {
		showView(true);
	}

	public void hideControlls() {
		showView(false);
	}

	/**
	 * Showing the controls rebinds all three button listeners each time; hiding only changes
	 * visibility.
	 */
	private void showView(boolean isVisibleTop) {

		if (isVisibleTop) {
			
			controls.setVisibility(View.VISIBLE);
			
			final Button play = (Button) controls.findViewById(R.id.btnPlay);
			
			if (isPaused)
				play.setBackgroundResource(R.drawable.button_play);
			else
				play.setBackgroundResource(R.drawable.button_pause);
			
			play.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					 // Taps before the first stream URL arrives, or after shutdown, do nothing.
					 if(mMediaPlayer==null)return;
					   
						if(mMediaPlayer.isPlaying()){
							mMediaPlayer.pause();
							isPaused=true;
							
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
								play.setBackgroundResource(R.drawable.button_play);
							else
								play.setBackgroundResource(R.drawable.button_play);

						}else{
							mMediaPlayer.start();
							isPaused=false;
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
								play.setBackgroundResource(R.drawable.button_pause);
							else
								play.setBackgroundResource(R.drawable.button_pause);
						}
					 
					 
				}
			});
			
			Button back = (Button) controls.findViewById(R.id.btnBack);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					onBackPressed();
					
				}
			});
              
			final Button btnMinMax = (Button) controls.findViewById(R.id.btnMaxMin);
			btnMinMax.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					 // The cast needs the application object to be a DataCenter; keeping the flag
					 // there lets it outlive this activity.
					 DataCenter dataCenter=(DataCenter) getApplication();
					   
					if (!dataCenter.isFullScreen()) {
							dataCenter.setFullScreen(true);
							// (true, true) fills the display, while (true, false) takes the
							// swapped-size branch of setFullScreen.
							setFullScreen(true,true);
							
							btnMinMax.setBackgroundResource(R.drawable.minimize);
					}else{
						
						   dataCenter.setFullScreen(false);
						   setFullScreen(true,false);
						   btnMinMax.setBackgroundResource(R.drawable.maximize);
					}
				}
			});
			
		}else {
			
			controls.setVisibility(View.GONE);
			
		}

	}
	
	/**
	 * Sets full screen with specified params
	 * @param isFullview
	 * @param isWidth
	 */
	private void setFullScreen(boolean isFullview, boolean isWidth) {

		// Reads the current display size in pixels for the surface's new layout.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mSurface.getLayoutParams();
		// Only when both flags are true are width and height used as is; otherwise they are
		// swapped, so a 1080x1920 display gives a surface 1920 wide and 1080 high.
		if (isFullview && isWidth) {
			
			controls.findViewById(R.id.btnMaxMin).setBackgroundResource(R.drawable.minimize);
			rp.width = dm.widthPixels;
			rp.height = dm.heightPixels;
		} else {
			controls.findViewById(R.id.btnMaxMin).setBackgroundResource(R.drawable.maximize);
			rp.width = dm.heightPixels;// Orientation change fix
			rp.height = dm.widthPixels;// Orientation change fix

		}
		// Clears any left margin so the resized surface starts at the left edge.
		rp.leftMargin = 0;

		mSurface.setLayoutParams(rp);
	}
	
	/**
	 * @return 0 for portrait, 1 for landscape
	 */
	public int getRotation() {

		// Besides returning the orientation, each case also resizes the surface and stores the
		// full-screen flag.
		DataCenter dataCenter=(DataCenter) getApplication();
		
		final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// getOrientation returns the same Surface.ROTATION_* constants as getRotation.
		final int rotation = windowManager.getDefaultDisplay().getOrientation();
		switch (rotation) {

		case Surface.ROTATION_0:
			
			setFullScreen(false,false);
			dataCenter.setFullScreen(false);
			return 0;
		case Surface.ROTATION_90:
			
			setFullScreen(true,true);
			dataCenter.setFullScreen(true);
			return 1;
		case Surface.ROTATION_180:
			setFullScreen(false,false);
			dataCenter.setFullScreen(false);
			return 0;
		// ROTATION_270, and any other value, is treated like ROTATION_90 as landscape.
		default:
			
			dataCenter.setFullScreen(true);
			setFullScreen(true, true);
			return 1;
		}

	}
	
	
 

  
}
