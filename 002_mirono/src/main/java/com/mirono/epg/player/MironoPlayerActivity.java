/*
 * Plays a list of PlayItem entries full screen through a MediaPlayer drawn on a SurfaceView, with
 * a status overlay, a controller bar, an episode list and optional ad handling. getData copies the
 * intent extras into fields. Then initMediaPlayer builds a player and doPrepare resolves the ad
 * response and URL on a worker thread and calls prepareAsync. onPrepared seeks, starts playback
 * and launches a one-second timer whose UPDATE_PROGRESS messages drive the time display, ad ticks
 * and end-of-item detection. Completion, errors and a two-minute buffering watchdog go through
 * doCompleted, doError and doTimeOut, and most of these paths report back through the single
 * main-thread handler. currentStatus gates nearly every action, and the listener held by the
 * MironoPlayer singleton is told about lifecycle and playback events and asked to finish or
 * restart a proxy.
 */
package com.mirono.epg.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.mirono.epg.player.PageNumberDialog.onInputCompleteListener;
import com.mirono.epg.player.MironoPlayerListView.ItemSelectedListener;
import com.mirono.epg.player.MironoPlayerListView.OperationListener;
import com.mirono.epg.player.ad.VideoAd;
import com.mirono.epg.player.ad.vo.ADResponse;
import com.mirono.epg.player.ad.vo.AdHandler;
import com.mirono.epg.player.ad.vo.AdHandler.ADDialogDismissListener;
import com.mirono.epg.player.report.PlayAction;
import com.mirono.epg.player.report.PlayActionReporter;
import com.mirono.util.prop.PropertiesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MironoPlayerActivity extends Activity{

    /**
     * Null after gcMediaPlayer until the next initMediaPlayer, so callers on timers, worker
     * threads and receivers check it before use.
     */
    private MediaPlayer mediaPlayer = null ;
    private SurfaceView surfaceView = null ;
    private SurfaceHolder surfaceHolder = null ;
    private ImageView mute = null ;
    private TextView adText = null ;
    private TextView adTime = null ;
    private ImageView adImg = null;
    private MironoPlayerStatusView playerStatusView = null ;
    private MironoPlayerListView playerListView = null ;
    private MironoPlayerController playerController = null ;
	/**
	 * Created by doPrepare on its worker thread only when adXml is non-empty, and null otherwise,
	 * so every use checks it first.
	 */
	private AdHandler adHandler;
	


    /**
     * Comes from the "PlayList" extra or from chargePlay; index is the position of the item now
     * playing, and the next, previous and digit-key actions move it.
     */
    private List<PlayItem> playItemList = null ;
    private int index = 0 ;
    private PlayItem currentPlayItem = null ;
    /**
     * In seconds. At load it is the larger of the continue-play time and the opening-credits time,
     * and onPrepared seeks to startTime*1000. Each progress tick overwrites it with the previous
     * tick's position, so a later refreshPlayUrl resumes near where playback stopped.
     */
    private int startTime = 0;
    /**
     * Snapshot of startTime taken at load and at each refresh; getStartTime returns it.
     */
    private int playStartTime = 0;
    /**
     * Equal to startTime right after loading; doPrepare compares the two to pick the "upcoming
     * play" hint over the plain buffering hint.
     */
    private int playPosition = 0;
    /**
     * Length of the closing credits in seconds; a progress tick completes the item once the
     * position reaches totalTime/1000 - endTime, and 0 disables that check.
     */
    private int endTime = 0 ;
    /**
     * Address handed to setDataSource; doPrepare may replace it with the ad response's play_url
     * before preparing.
     */
    private String srcUrl = null ;
    private String adXml = null ;
    private String oemid = null;
    private String uid = null;
    private String hid = null;
    private int adLong = 0 ; 
    private boolean isDownload = false;
    /**
     * False while a seek-bar key is held, so the progress tick leaves the previewed time in the
     * display alone; key up and onSeekComplete set it back to true.
     */
    private boolean isFast = true ;
    private boolean hasRebootProxy = false ;
    private boolean isFirst = true ;
    /**
     * Set false after the first buffer ad dialog, so later prepares in the same activity show no
     * buffer ad.
     */
    private boolean isBufferAdFirst = true;
    /**
     * Position in seconds seen by the previous progress tick; -1 until the first tick.
     */
    private int oldPosition = -1 ;
    /**
     * Playback position in whole seconds, refreshed each tick and set back to 0 after every new
     * prepare request.
     */
    private int currentPosition = 0 ;
    private PlayActionReporter reporter;
    /**
     * False from player creation until the end of onPrepared; the buffer ad dismiss listener
     * starts playback only when it is true.
     */
    protected boolean isPrepared;
	/**
	 * Taken from AdHandler in doPrepare and cleared by resetMediaPlayer. When non-zero, onPrepared
	 * skips the startTime seek, and the up and down keys and the key-opened playlist wait until
	 * currentPosition passes it.
	 */
	private int adMovieStartLong;
	private boolean adConsumedKey;
    
    /**
     * Two separate code sets share these constants: handler message codes (PREPARE_PALY,
     * GET_PLAY_URL_SUCCESS, GET_PLAY_URL_FAIL, UPDATE_PROGRESS, TIMEOUT, PLAYER_ACTIVITY_FINISH,
     * PLAY_AUTH_FAIL) and showStatusView ids (PREPARE_PALY, EXCEPTION, BUFFERING, PAUSE, EXIT).
     * Equal values such as EXIT and UPDATE_PROGRESS never meet because each set goes to its own
     * switch.
     */
    private static final int PREPARE_PALY = 1 ;
    private static final int GET_PLAY_URL_SUCCESS = 2 ;
    private static final int GET_PLAY_URL_FAIL = 3 ;
    private static final int UPDATE_PROGRESS = 4 ;
    private static final int TIMEOUT = 5 ; 
    private static final int EXIT = 4 ;
    /**
     * The controller bar hides 6000 ms, that is 6 s, after the last interaction that restarted the
     * hide timer.
     */
    private static final int PLAYBAR_SHOW_TIME = 6000 ;
    /**
     * The buffering watchdog fires after 120000 ms, that is 2 minutes, unless onPrepared, a
     * buffering event or an error cancels it first; it then runs doTimeOut.
     */
    private static final int BUFFER_TIME_INTERVAL = 120000;
    /**
     * Step of 30000 ms, that is 30 s, used as the seek bar increment and by the broadcast
     * fast-forward and rewind commands.
     */
    private static final int FAST_TO_TIME = 30000;
    private static final int BUFFERING = 2;
    private static final int EXCEPTION = 1;
    private static final int PAUSE = 3;
    private static final int PLAYER_ACTIVITY_FINISH = 7;
    private static final int SHOW_AD_IMAGE = 6;
    private static final int PLAY_AUTH_FAIL = 8;
    protected static final String TAG = "MironoPlayerActivity";
    private SparseArray<List<VideoAd>> videoADs;
    

    /**
     * Prepare covers URL lookup and preparing, Buffering starts with a buffering-start info event,
     * Play and Pause follow the user, and Stop follows release, completion or exit. Key, click and
     * broadcast handlers act only in the states they check.
     */
    private enum PlayStatus {
        Prepare,Buffering,Pause,Play,Stop;
    }

    private PlayStatus currentStatus = PlayStatus.Prepare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"----->onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cs_vooleplayer);
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onActivityCreate(this);
        }
        // init must run before getData, because getData fills playerListView and the status
        // overlay, which init looks up.
        init();
        getData();
        // The screen on/off receiver lives from onCreate to onDestroy, while the other receivers
        // are registered in onResume and removed in onStop.
        IntentFilter filter = new IntentFilter(SCREEN_ON_action);
        filter.addAction(SCREEN_OFF_action);
    	registerReceiver(screenreceiver,filter);
    }


    /**
     * Position in seconds at which the buffer overlay was first seen still showing; 0 means no
     * position is recorded yet.
     */
    private int bufferStartTime=0;
	private ReleaseBroadcastReceiver releaseBroadcastReceiver;
    /**
     * 根据底下缓冲条判断是否加载完毕结束
     */
    private void dealBufferView(){
    	// Runs on every progress tick. Example: the overlay is visible at 40 s, so bufferStartTime
    	// becomes 40; at 43 s the difference 3 is over 2, so the overlay hides, status becomes
    	// Play and the mark clears. A position of 0 counts as unset and is recorded again on the
    	// next tick.
    	if(!playerStatusView.isBufferViewHasGone()){
    		if(bufferStartTime==0){
    			bufferStartTime = mediaPlayer.getCurrentPosition()/1000;
    		}
    		int newPos = mediaPlayer.getCurrentPosition()/1000;
    		if(newPos-bufferStartTime>2){
    			Log.e(TAG, "hide statusview");
    			currentStatus = PlayStatus.Play;
    			hideStatusView();
    			bufferStartTime=0;
    		}
    	}else{
    		bufferStartTime=0;
    	}
    }
    
    /**
     * Final teardown: unregisters all receivers, cancels the three timers, releases the player and
     * tells the listener. The proxy finish runs on its own thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityPause = false ;
        Log.d(TAG,"----->onDestroy");
        unregisterReceiver(screenreceiver);
        unRegistAllReceiver();
        cancelBufferTimer();
        cancelHideTimer();
        cancelUpdateProgressTimer();
        gcMediaPlayer();
        // doStop sets hasDoneStop after it has already notified the proxy, so the notice is not
        // sent twice.
        if(!hasDoneStop){
	        new Thread(){
	            @Override
	            public void run(){
	                notifyFinishProxy();
	            }
	        }.start();
        }
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onActivityDestroy(this);
        }
        if(adHandler!=null){
        	adHandler.gcImgCache();
        }
    }
    /**
     * Reuses the running activity for a new play list: the old player is released, the new extras
     * are read, and preparing starts at once instead of waiting for surfaceCreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG,"------->onNewIntent");
    	hideControllerBar();
        hidePlayListView();
        cancelUpdateProgressTimer();
        cancelHideTimer();
        currentStatus = PlayStatus.Prepare;
        if(mediaPlayer != null){
            mediaPlayer.release();
            Log.d(TAG,"mediaPlayer.release()");
            mediaPlayer = null ;
        }
        
        // getData reads getIntent(), which keeps returning the first intent unless it is replaced
        // here.
        setIntent(intent);
        
        getData();
        
        initMediaPlayer();
        doPrepare();
        currentPosition = 0;
    }
    
    /**
     * Counts doError calls. The PREPARE_PALY handler retries through refreshPlayUrl while it is at
     * most 2, so three errors in a row are retried. Later ones show the error dialog, which sets
     * it back to 0.
     */
    private int errorTime=0;
    
    private void init(){
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle the overlays only after preparing has finished and while adTime
                // carries no tag; opening restarts the 6 s hide timer and closing cancels it.
                if(currentStatus != PlayStatus.Prepare && adTime.getTag()==null){
                    if(!isShowController){
                        cancelHideTimer();
                        showPlayListView();
                        showControllerBar();
                        startHideTimer();
                    }else{
                        cancelHideTimer();
                        hideControllerBar();
                        hidePlayListView();
                    }
                }
            }
        });

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface callbacks and onResume both can start a player; isActivityPause decides
        // which of them prepares after a stop, so it is done once.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            	
                Log.d(TAG,"surfaceDestroyed");
                // Clearing the flag here makes the next surfaceCreated prepare by itself.
                isActivityPause = false ;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG,"surfaceCreated");
                // A player is built only when none exists. When the activity is coming back from
                // onStop, onResume has already begun a URL refresh that will prepare, so this only
                // creates the player and clears the flag.
                if(mediaPlayer == null){
                    initMediaPlayer();
                    if(isActivityPause == false){
                        doPrepare();
                    } else {
                        isActivityPause = false ;
                    }
                }
            }
            // Rebinds the surface after size or format changes; a failure is handled as a playback
            // error through doError.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
                Log.d(TAG,"surfaceChanged");
                try {
                    mediaPlayer.setDisplay(holder);
                    Log.d(TAG,"mediaPlayer.setDisplay(holder)");
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "IllegalArgumentException",e);
                    doError();
                }
            }
        });
        adText = (TextView) findViewById(R.id.ad);
        adImg = (ImageView)findViewById(R.id.adImg);
        adTime = (TextView) findViewById(R.id.adTime);
        playerStatusView = (MironoPlayerStatusView) findViewById(R.id.status);
        playerListView = (MironoPlayerListView) findViewById(R.id.playerListView);
        playerListView.setOnItemSelectedListener(new ItemSelectedListener() {

            @Override
            public void onItemSelected(int selectedIndex) {
                Log.d(TAG,"setOnItemSelectedListener-------->"+selectedIndex);
                // With one item there is nothing to switch to, but the overlays still close.
                if(playItemList.size()>1){
                	    playSelected(selectedIndex);
                }
                hideControllerBar();
                hidePlayListView();
                }

        });
        playerListView.setOnOperationListener(new OperationListener() {

            @Override
            public void onOperation() {
                // Any navigation inside the list restarts the 6 s countdown, so the list stays
                // open while in use.
                cancelHideTimer();
                startHideTimer();
            }
        });
        playerController = (MironoPlayerController) findViewById(R.id.controllerBar);
        playerController.setTimeSeekBarOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	Log.e(TAG, seekBar.getProgress()+"  onStopTrackingTouch progress");
            	// A drag is applied only while playing; the buffering overlay shows until
            	// dealBufferView or a buffering-end event hides it.
            	if(mediaPlayer != null && currentStatus == PlayStatus.Play ){
            		showStatusView(BUFFERING);
                    mediaPlayer.seekTo(seekBar.getProgress());
                    Log.e(TAG, "mediaPlayer.seekTo...");
                    cancelHideTimer();
                    startHideTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	Log.e(TAG, "onStartTrackingTouch");
                cancelHideTimer();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            	Log.e(TAG, seekBar.getProgress() +"  onProgressChanged progress");
                if(fromUser){
                    // While dragging, the label previews the target against the total, both in
                    // seconds. Example: progress 754000 and totalTime 3600000 give 754 and 3600
                    // seconds, formatted by secondToString.
                    playerController.setDisplayTime(MironoPlayerUtil.secondToString(progress/1000)+" / "+MironoPlayerUtil.secondToString(totalTime/1000));
                }
            }
        });
        playerController.setTimeSeekBarOnKeyListener(new SeekBar.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A left or right press is split in two: key down records the direction and
				// freezes the time label, key up seeks to the bar's position and sends one Forward
				// or Rewind report.
				if(event.getAction()==KeyEvent.ACTION_UP){
					Log.d(TAG, "mediaPlayer.seek--->KeyEvent.ACTION_UP");
					if((keyCode==KeyEvent.KEYCODE_DPAD_LEFT || keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)&&mediaPlayer != null && currentStatus == PlayStatus.Play){
						int seek = playerController.getTimeProgress();
						// Seeks past the end are held 5 s short. Example: totalTime 3600000 with
						// the bar at its maximum gives a seek to 3595000.
						if(seek>=totalTime){
							seek=totalTime-5000;
						}
						mediaPlayer.seekTo(seek);
						Log.d(TAG, "mediaPlayer.seek--->"+seek);
						// Each flag is cleared after its report, so one press and release yields
						// at most one report.
						if(isForward){
							reporter.report(PlayAction.Forward);
							isForward=false;
						}
						if(isBackward){
							reporter.report(PlayAction.Rewind);
							isBackward=false;
						}
						}
					// Any key release on the bar lets ticks update the label again and restarts
					// the hide timer.
					isFast = true;
					cancelHideTimer();
	                startHideTimer();
				}
				if(event.getAction()==KeyEvent.ACTION_DOWN){
					boolean consumed=false;
					Log.d(TAG, "mediaPlayer.seek--->KeyEvent.ACTION_DOWN "+ this);
					isFast = false;
					// Every key press on the bar resets the ad handler's isShowed flag and its
					// oldPosition to -1.
					if (adHandler!=null){
						adHandler.isShowed=false;
						adHandler.oldPosition=-1;
					}
					if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT||keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
						cancelHideTimer();
					}
					if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
						// Returning true stops the key here, so left at position 0, or right at
						// the bar's maximum, does nothing further.
						if(playerController.getTimeProgress()<=0){
							consumed=true;
						}else{
							isBackward=true;
							isForward=false;
						}
						
					}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
						if(playerController.getTimeProgress()>=playerController.getTimeMax()){
							consumed=true;
						}else{
							isForward=true;
							isBackward=false;
							// The ad handler may consume a right key. onKeyDown then does not show
							// the controller, and onKeyUp clears adConsumedKey.
							adConsumedKey = adHandler==null?false:adHandler.dealSeekBarOnKey(v,keyCode, event);
							if(adConsumedKey){
								hideControllerBar();
								startHideTimer();
								consumed=true;
							}
						}
						
					}
					return consumed;
				}
				return false;
			}
		});
        playerController.setOnPlayClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a pause the hide timer is cancelled, so the bar stays visible while
                // paused; resuming starts the countdown again.
                if(currentStatus == PlayStatus.Play){
                    doPause();
                    cancelHideTimer();
                }else if(currentStatus == PlayStatus.Pause){
                    doPlay();
                    cancelHideTimer();
                    startHideTimer();
                }
            }
        });
        playerController.setOnPreviousClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Previous and next stay inside the list bounds and show a toast at either end.
                if(index > 0){
                    playSelected(index - 1);
                }else{
                    Toast.makeText(MironoPlayerActivity.this, R.string.already_first, Toast.LENGTH_SHORT).show();
                }
            }
        });
        playerController.setOnNextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(index < playItemList.size()-1){
                    playSelected(index + 1);
                }else{
                    Toast.makeText(MironoPlayerActivity.this, R.string.already_last, Toast.LENGTH_SHORT).show();
                }
            }
        });
        playerController.setOnMuteClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                cancelHideTimer();
                startHideTimer();
                // The mute toggle is left to MironoPlayerUtil; the hide timer restarts so the bar
                // stays visible.
                MironoPlayerUtil.setCurrentPlayerMute(MironoPlayerActivity.this);
                showMuteIcon();
            }
        });
        playerController.setSoundSeekBarOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                cancelHideTimer();
                startHideTimer();
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelHideTimer();
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // Only user drags change the volume, so setting the progress from code does
                    // not loop back into the player.
                    MironoPlayerUtil.setPlayerVolume(MironoPlayerActivity.this, progress);
                    showMuteIcon();
                }
            }
        });
        // Both overlays start hidden; they appear only on taps, keys or list actions.
        hidePlayListView();
        hideControllerBar();
    }

    /**
     * Reads the launch extras into playback fields; with no extras it changes nothing but the
     * pause flag. "Index" must be a valid position in "PlayList".
     */
    private void getData() {
    	isActivityPause = false ;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The "PlayList" extra must be a serialized List of PlayItem; the cast is unchecked.
            playItemList = (List<PlayItem>) bundle.getSerializable("PlayList");
            index = bundle.getInt("Index");
            currentPlayItem = playItemList.get(index);
            // Every item that starts loading has its sid added here; setResultIntent returns the
            // list as "PlayedItemList".
            playedList.add(currentPlayItem.getSid());
            int continueTime = currentPlayItem.getContinuePlayTime();
            int pianTouTime = currentPlayItem.getPainTouTime();
            // Resume point, in seconds. Example: continue 0 and opening credits 95 give 95;
            // continue 600 and credits 95 give 600.
            if(continueTime > pianTouTime){
                startTime = continueTime;
            }else{
                startTime = pianTouTime;
            }
            playStartTime = startTime;
            playPosition = startTime;
            srcUrl = currentPlayItem.getPlayUrl();
            endTime = currentPlayItem.getEndTime();
            adXml = bundle.getString("AdXml");
            oemid = bundle.getString("oemid");
            uid = bundle.getString("uid");
            hid = bundle.getString("hid");
            isDownload = bundle.getBoolean("isDownload", false);
            currentStatus = PlayStatus.Prepare ;
            playerListView.setItems(playItemList,index);
            showStatusView(PREPARE_PALY);
        }
    }
    @Override
    protected void onPause() {
        Log.d(TAG,"MironoPlayer activity onPause");
        
        super.onPause();
    }

    /**
     * Receivers are registered on each resume and removed in onStop, so they are active only while
     * the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        Log.d(TAG,"MironoPlayer activity onResume");
        super.onResume();
        registerNetReceiver();
        registReleaseBroadcast();
        registerControlRecevier();
        // onStop released the player, so returning from it fetches the URL again and prepares
        // anew.
        if(isActivityPause){
        	Log.d(TAG,"isActivityPause-->true");
        	refreshPlayUrl();
        }
    }

    
    
    /**
     * Restarts the current item from the URL lookup. startTime then holds the position of the last
     * progress tick, so onPrepared seeks back to it unless an ad start offset is set. onResume,
     * the error retry, the timeout retry and the screen-on receiver call it.
     */
    public void refreshPlayUrl() {
    	currentPlayItem = playItemList.get(index);
    	endTime = currentPlayItem.getEndTime();
    	playStartTime =startTime;
    	Log.i(TAG, "currentPlayItem="+currentPlayItem+"endtime----->" + endTime+"  playStartTime "+startTime);
    	currentStatus = PlayStatus.Prepare ;
    	if(!playedList.contains(currentPlayItem.getSid())){
    		playedList.add(currentPlayItem.getSid());
    	}
		// The lookup runs on a worker thread and ends in a GET_PLAY_URL_SUCCESS or
		// GET_PLAY_URL_FAIL message to handler.
		getPlayUrlFromServer();
	}
    @Override
    protected void onStop() {
        Log.d(TAG,"MironoPlayer activity onStop");
        super.onStop();
        isActivityPause = true ;
         unRegistAllReceiver();
        cancelBufferTimer();
        cancelHideTimer();
        cancelUpdateProgressTimer();
        // Only the started states are stopped; stopping a player in other states can throw, and
        // any exception is logged and ignored.
        if((currentStatus == PlayStatus.Play || currentStatus == PlayStatus.Pause || currentStatus == PlayStatus.Buffering) && mediaPlayer != null ){
        	try{
        		mediaPlayer.stop();
            	Log.d(TAG, "mediaPlayer.stop()");
            }catch(Exception e){
            	Log.d(TAG, "mediaPlayer.stop()",e);
            }
        }
        gcMediaPlayer();
        if(!hasDoneStop){
	        new Thread(){
	            @Override
	            public void run(){
	                notifyFinishProxy();
	            }
	        }.start();
        }
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onActivityStop(this);
        }
    }
    /**
     * All three unregistrations share one try, and each nulls its receiver field, so the second
     * call from onDestroy after onStop skips them.
     */
    private void unRegistAllReceiver(){
        try {
        	unRegisterControlRecevier();
        	unRegisterNetReceiver();
        	unRegisterReleaseBroadcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Builds a fresh player with its listeners but no data source; doPrepare sets the source and
	 * calls prepareAsync. Any exception is only logged, so mediaPlayer may be left created but
	 * partly configured.
	 */
	private void initMediaPlayer(){
        Log.d(TAG,"initMediaPlayer");
        try {
            mediaPlayer = new MediaPlayer();
            // The reporter is bound to this player instance and item, so it is recreated with each
            // new player, and by resetMediaPlayer with each new item.
            reporter = new PlayActionReporter(hid,oemid,uid,getApplicationContext(),currentPlayItem,mediaPlayer);
			isPrepared = false;
            mediaPlayer.setDisplay(surfaceHolder);
            DisplayMetrics dm = new DisplayMetrics();
            // The surface is sized to the full physical display reported by getRealMetrics.
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            surfaceHolder.setFixedSize(dm.widthPixels, dm.heightPixels);
            surfaceHolder.setKeepScreenOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Order inside onPrepared: cancel the watchdog, clear the overlays, tell the
                    // listener, seek, then start unless a buffer ad holds playback, then read the
                    // duration, start the one-second ticks and fill the controller.
                    cancelBufferTimer();
                    hidePlayListView();
                    hideStatusView();
                    notifyOnPrepared();
                    currentStatus = PlayStatus.Play;
                    if(adMovieStartLong==0){
                    	if(startTime > 0){
                            // seeks while prepared: the start below, or the buffer ad's end,
                            // starts playing
                            mediaPlayer.seekTo(startTime*1000);
                            Log.d(TAG,"mediaPlayer.seek--->startTime"+startTime);
                        }
                    }else{
                    	currentStatus = PlayStatus.Play;
                    }

					// When dealbufferAd returns true the start is held back; showBufferAdDialog's
					// dismiss listener starts the player later, once isPrepared is true.
					if(adHandler!=null&&adHandler.dealbufferAd()){
						Log.e(TAG, "dealbufferAd........................");
					}else{
						mediaPlayer.start();
						Log.d(TAG,"mediaPlayer.start()");
					}
			
                    // Duration in milliseconds; the seek bar maximum and the end-of-credits check
                    // use it.
                    totalTime = mediaPlayer.getDuration();
                    Log.d(TAG,"getDuration ==" + totalTime);
                    
                    // startTime is in seconds and the listener gets milliseconds, so 95 becomes
                    // 95000.
                    notifyStartPlayListener(startTime*1000);
                    startUpdateProgressTimer();
                    setControllerData();
					isPrepared = true;
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // A finished seek lets the progress tick update the time label again.
                    isFast = true;
                    Log.d(TAG,"onSeekComplete------>");
                }
            });
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG,"setOnCompletionListener---");
                    doCompleted();
                }
            });
            mediaPlayer.setOnErrorListener(new OnErrorListener() {    
                @Override
                public boolean onError(MediaPlayer mp, int what, final int extra) {
                	Log.d(TAG,"mediaPlayer-->onError--->"+what);
                	// resetFlag is true after a reset by resetMediaPlayer, doError or doTimeOut,
                	// so errors caused by that reset are ignored until GET_PLAY_URL_SUCCESS clears
                	// it.
                	if(!resetFlag){
                		doError();
                	}
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                	Log.d(TAG, "onInfo---->what:"+what);
                	boolean consumed = true ;
                	switch(what){
                	// Code 722 gets the same handling as buffering start; the watchdog is
                	// cancelled and the buffering overlay is shown.
                	case MediaPlayer.MEDIA_INFO_BUFFERING_START :
                	case 722:
                		cancelBufferTimer();
                        currentStatus = PlayStatus.Buffering;
                        showStatusView(BUFFERING);
                		reporter.report(PlayAction.BufferStart);
                		break ;
                	// Buffering end returns the status to Play and hides the overlay, then sends
                	// BufferEnd.
                	case MediaPlayer.MEDIA_INFO_BUFFERING_END :
                		currentStatus = PlayStatus.Play ;
                        cancelBufferTimer();
                        hideStatusView();
                        if(currentStatus == PlayStatus.Pause){
                            showStatusView(PAUSE);
                        }
                		reporter.report(PlayAction.BufferEnd);
                		break ;
                	default :
                		consumed = false ;
                		break ;
                	}
                	return consumed ;
                }
            });
        }catch(Exception e){
        	Log.d(TAG,"initMediaPlayer Exception",e);
        }
    }
    private boolean resetFlag = false ;
    /**
     * Reuses the same player instance: reset returns it to idle so doPrepare can set a new data
     * source. resetFlag is set first so errors raised by the reset are ignored. The proxy is told
     * to finish on the caller's thread.
     */
    private void resetMediaPlayer(){
    	resetFlag = true ;
    	if(mediaPlayer != null){
        	try{
	            mediaPlayer.reset();
	            Log.d(TAG, "mediaPlayer.reset()");
            }catch(Exception e){}
    		adMovieStartLong=0;
    		// The player is kept for the new item, so its reports must carry the new item's ids.
    		reporter = new PlayActionReporter(hid,oemid,uid,getApplicationContext(),currentPlayItem,mediaPlayer);
        }
        notifyFinishProxy();
    }
    /**
     * Runs the release and the proxy finish on a new thread instead of the caller's.
     */
    private void freeMediaPlayer(){
    	new Thread(){
    		@Override
    		public void run(){
    			gcMediaPlayer();
                notifyFinishProxy();
    		}
    	}.start();
    }
    /**
     * Synchronized with doPrepare and doStop so a release cannot interleave with them. Afterwards
     * mediaPlayer is null, so repeated calls do nothing.
     */
    private synchronized void gcMediaPlayer(){
    	if(mediaPlayer != null){
    		try{
    			// Reset sits in the try and release in the finally, so the player is released even
    			// when reset throws.
    			mediaPlayer.reset();
            	Log.w(TAG, "mediaPlayer.reset()");
    		}catch(Exception e){
    			Log.w(TAG, "mediaPlayer.reset()",e);
    		}finally{
    			if(mediaPlayer!=null){
    				mediaPlayer.release();
    			}
    		}
    		Log.w(TAG, "mediaPlayer.release()");
    		mediaPlayer = null;
    		currentStatus = PlayStatus.Stop ;
    	}
    }

	/**
	 * Does nothing without a player. It shows the hint, restarts the two-minute watchdog and
	 * leaves the network and ad work to a worker thread. If that thread throws, only a log line is
	 * written and the watchdog later runs doTimeOut.
	 */
	private synchronized void doPrepare(){
        if(null != mediaPlayer){
            Log.d(TAG,"----------->doPrepare");
            currentStatus = PlayStatus.Prepare;
            // The "upcoming play" hint shows for a fresh load, where playPosition still equals
            // startTime. After ticks have moved startTime, the buffering hint shows instead.
            if(startTime == playPosition){
            	showStatusView(PREPARE_PALY);
            }else{
            	showStatusView(BUFFERING);
            }
            // Cancel first so the two-minute countdown starts again from this prepare.
            cancelBufferTimer();
            startBufferTimer();

            new Thread(){
                @Override
                public void run() {
                    try {
                    	// If the listener reports that the proxy is not running, a restart is
                    	// requested before the URL is used.
                    	if(MironoPlayer.GetInstance().getMironoPlayerListener()!=null&&!MironoPlayer.GetInstance().getMironoPlayerListener().isProxyRunning()){
                            notifyRestartProxy();
                        }
						if (!TextUtils.isEmpty(adXml)){
							adHandler = new AdHandler(adText, adTime, adImg, MironoPlayerActivity.this);
							adHandler.setAdxml(adXml);
							Log.i(TAG, "adxml= "+adXml);
							ADResponse aDResponse = adHandler.getAdResponse();
							// Read from AdHandler before the response check, so the ad start
							// offset is set even when getAdResponse returns null.
							adMovieStartLong = adHandler.getAdMovieStartLong();
							if(aDResponse!=null){
							// A non-empty play_url in the ad response replaces srcUrl. One
							// beginning with "http" is used as is; any other is wrapped as
							// getProxyServer()+"/play?url='"+play_url+"'". Example: play_url abc
							// with proxy base P gives P/play?url='abc'.
							if (!TextUtils.isEmpty(aDResponse.play_url)){
								if (aDResponse.play_url.startsWith("http")){
									srcUrl = aDResponse.play_url;
								}else{
									srcUrl = MironoPlayer.GetInstance().getMironoPlayerListener().getProxyServer()+"/play?url='"+aDResponse.play_url+"'";
								}
							}
							// The dialog is posted to the UI thread because this code runs on the
							// worker thread.
							if (isBufferAdFirst){
								showBufferAdDialog(adHandler);
								isBufferAdFirst = false;
							}
							
							// A trimmed status other than "0", with isFirst false, ends the worker
							// and sends PLAY_AUTH_FAIL instead of preparing.
							if(!"0".equalsIgnoreCase(aDResponse.status.trim())&&!isFirst){
								isFirst=false;
								handler.sendEmptyMessage(PLAY_AUTH_FAIL);
								return;
							}}
						}
							// With no address left, the handler shows the "error_url" dialog on
							// the main thread.
							if(TextUtils.isEmpty(srcUrl)){
								Message message = handler.obtainMessage();
								message.what = GET_PLAY_URL_FAIL;
								handler.sendMessage(message);
							}else{
								// The broadcast uses the stock music service command "pause" so
								// other music stops before this playback starts.
								Intent i = new Intent("com.android.music.musicservicecommand");
								i.putExtra("command", "pause");
								sendBroadcast(i);
								Log.d("MironoWebepg", "srcUrl------------->"+srcUrl);
								// Only for the log; the resolution runs on yet another thread so
								// preparing does not wait on it.
								logrealSrcUrl(srcUrl);
								mediaPlayer.setDataSource(MironoPlayerActivity.this, Uri.parse(srcUrl));
								Log.i(TAG, "mediaPlayer  "+String.valueOf(mediaPlayer));
								Log.i(TAG, "surfaceHolder  "+String.valueOf(surfaceHolder));
			                    mediaPlayer.setDisplay(surfaceHolder);
			                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			                    // Preparing is asynchronous; the OnPreparedListener continues the
			                    // flow.
			                    mediaPlayer.prepareAsync();
							
						}
					} catch (Exception e) {
						Log.d(TAG, "prepare-->Exception",e);
					}
                }

				// Logs the playback address found by following srcUrl, without delaying the
				// caller.
				private void logrealSrcUrl(final String srcUrl) {
					new Thread(){
						@Override
						public void run() {
							String src = srcUrl;
							String realsrc = convertPlayUrl(src);
							Log.i(TAG, "srcUrl====== "+realsrc);
						}
					}.start();
				}
                
				private String convertPlayUrl(String srcUrl) {
					String playUrl=null;
					if (!TextUtils.isEmpty(srcUrl)&&srcUrl.contains("http")) {
						try {
							URL url = new URL(srcUrl);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							InputStream in = conn.getInputStream();
							if (in != null) {
								BufferedReader reader = new BufferedReader(new InputStreamReader(in));
								do {
									playUrl = reader.readLine();
								} while (playUrl != null && !playUrl.startsWith("http://"));
								return playUrl;
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return playUrl;
				}
            }.start();
        }
    }
    
    /**
     * Resumes only from Pause: status, player, report, overlay, button and listener are updated
     * together.
     */
    public void doPlay(){
    	if(mediaPlayer != null){
	        if(currentStatus == PlayStatus.Pause){
	            Log.d(TAG,"----------->doPlay");
	            currentStatus = PlayStatus.Play ;
	            mediaPlayer.start();
	            Log.d(TAG,"mediaPlayer.start()");
	            reporter.report(PlayAction.Play);
	            hideStatusView();
	            playerController.setPlayButtonStatus(MironoPlayerController.PLAYSTATUS);
                notifyResumePlayListener(mediaPlayer.getCurrentPosition());
	        }
    	}
    }
    /**
     * Pauses only from Play. The pause overlay is posted through handler, and the listener gets
     * the position in milliseconds.
     */
    private void doPause(){
        Log.d(TAG,"----------->doPause");
        if(mediaPlayer != null && currentStatus == PlayStatus.Play){
            currentStatus = PlayStatus.Pause;
            mediaPlayer.pause();
            Log.d(TAG,"mediaPlayer.pause()");
            reporter.report(PlayAction.Pause);
            showStatusView(PAUSE);
            playerController.setPlayButtonStatus(MironoPlayerController.PAUSESTATUS);
            notifyPauseListener(mediaPlayer.getCurrentPosition());
        }
    }
    /**
     * Set by doStop, so onStop and onDestroy skip a second proxy finish.
     */
    private boolean hasDoneStop = false ;
    /**
     * Ends playback for good: it captures the position, stops, reports, releases and sets the
     * result. One thread notifies the proxy and then posts PLAYER_ACTIVITY_FINISH; a second thread
     * forces the finish after about 3 s if the first is still waiting.
     */
    public synchronized void doStop(){
    	hasDoneStop = true ;
    	// the listener's time is in milliseconds; currentPosition and startTime are in seconds
    	int playTime = currentPosition * 1000 ;
    	if(mediaPlayer != null){
	    	Log.d(TAG,"----------->doStop");
	    	if(currentStatus == PlayStatus.Play || currentStatus == PlayStatus.Pause || currentStatus == PlayStatus.Buffering){
	    		// Position in milliseconds, read before stop() while the player still holds it.
	    		playTime = mediaPlayer.getCurrentPosition();
            	try{
            		mediaPlayer.stop();
                	Log.d(TAG, "mediaPlayer.stop()");
                }catch(Exception e){
                	Log.d(TAG, "mediaPlayer.stop()",e);
                }
            }else if(currentStatus == PlayStatus.Prepare){
            	// Still preparing, so the planned start is reported. Example: startTime 95 gives
            	// 95000.
            	playTime = startTime * 1000 ;
            }
    	}
        currentStatus = PlayStatus.Stop;
        notifyStopPlayListener(playTime);
        reporter.report(PlayAction.Stop);
        gcMediaPlayer();
        setResultIntent();
        showStatusView(EXIT);
        // isFinishProxy stays true while the proxy call is running; onKeyDown consumes every key
        // during that time.
        new Thread(){
            @Override
            public void run(){
            	isFinishProxy = true ;
            	notifyFinishProxy();
            	isFinishProxy = false ;
                Message message = Message.obtain();
                message.what = PLAYER_ACTIVITY_FINISH;
                if(handler != null){
                    handler.sendMessage(message);
                }
            }
        }.start();
        new Thread(){
            @Override
            public void run(){
            	// Polls every 300 ms up to 10 times, about 3 s. It returns early once the proxy
            	// call ends; otherwise it finishes the activity and asks for a proxy restart.
            	for(int i=0;i<10;i++){
            		try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(!isFinishProxy){
						return ;
					}
            	}
            	Message message = Message.obtain();
                message.what = PLAYER_ACTIVITY_FINISH;
                if(handler != null){
                    handler.sendMessage(message);
                }
                notifyRestartProxy();
            }
        }.start();
    }
    
    /**
     * Reached from the player's completion callback and from the progress tick when the closing
     * credits start. Only started states are stopped before moving on.
     */
    private void doCompleted(){
        Log.d(TAG,"----------->doCompleted");
        cancelUpdateProgressTimer();
        if(currentStatus == PlayStatus.Play || currentStatus == PlayStatus.Pause || currentStatus == PlayStatus.Buffering ){
        	if(mediaPlayer != null){
	        	try{
	        		mediaPlayer.stop();
	            	Log.d(TAG, "mediaPlayer.stop()");
	            }catch(Exception e){
	            	Log.d(TAG, "mediaPlayer.stop()",e);
	            }
        	}
        }
        currentStatus = PlayStatus.Stop;
        notifyPlayCompletedListener(totalTime);
        // After the last item the activity finishes with its result. Otherwise the next item is
        // loaded. The Finish report is sent in both cases, for the item that finished.
        reporter.report(PlayAction.Finish);
        if(index >= playItemList.size()-1){
            gcMediaPlayer();
            setResultIntent();
            finish();
        }else{
            index++;
            doPlayNext();
        }
    }
    private void doPlayNext(){
        currentPlayItem = playItemList.get(index);
        // A following item starts at its opening-credits time; the continue-play time is not used
        // here.
        startTime = currentPlayItem.getPainTouTime();
    	endTime = currentPlayItem.getEndTime();
        currentStatus = PlayStatus.Prepare ;
        // The player is reset and kept, not released, so GET_PLAY_URL_SUCCESS can prepare the same
        // instance.
        resetMediaPlayer();
        if(!playedList.contains(currentPlayItem.getSid())){
        	playedList.add(currentPlayItem.getSid());
        }
        getNextUrl();
    }
    /**
     * Clears the overlays, restarts the watchdog and resets the player. After a proxy restart and
     * a 300 ms pause it posts PREPARE_PALY, where errorTime decides between a retry and the error
     * dialog.
     */
    private void doError(){
    	errorTime++;
    		Log.d(TAG,"----------->doError");
        cancelBufferTimer();
        cancelUpdateProgressTimer();
        cancelHideTimer();
        hideControllerBar();
        hidePlayListView();
        hideStatusView();
        // The watchdog restarts so a retry that never prepares still ends in the timeout dialog.
        startBufferTimer();
        if(mediaPlayer != null){
            resetFlag = true;
            mediaPlayer.reset();
            Log.d(TAG," mediaPlayer.reset()");
        }
        new Thread(){
            @Override
            public void run(){
                notifyRestartProxy();
                SystemClock.sleep(300);
                Message message = Message.obtain();
    			message.what = PREPARE_PALY;
    			if(handler != null){
    				handler.sendMessage(message);
    			}
            }
        }.start();
    }
    /**
     * Runs on the watchdog's Timer thread. It resets the player and restarts the proxy there, then
     * posts TIMEOUT so the retry dialog opens on the main thread.
     */
    private void doTimeOut(){
        Log.d(TAG,"----------->doTimeOut");
        cancelBufferTimer();
        cancelUpdateProgressTimer();
        cancelHideTimer();
        if( mediaPlayer != null){
            resetFlag = true;
            mediaPlayer.reset();
            Log.d(TAG,"mediaPlayer.reset()");
        }
        notifyRestartProxy();
		Message message = Message.obtain();
		message.what = TIMEOUT;
		if(handler != null){
		    handler.sendMessage(message);
		}
    }

    private void getNextUrl(){
        showNextPlayStatusView();
        getPlayUrlFromServer();
    }
    private void getPlayUrlFromServer(){
    	new Thread(){
            @Override
            public void run(){
                Message message = Message.obtain();
                if(MironoPlayer.GetInstance().getPlayUrlListener() != null){
                	String ret = MironoPlayer.GetInstance().getPlayUrlListener().getPlayUrl(currentPlayItem);
                	if(ret != null&&ret.startsWith("http://")){
                		srcUrl = ret;
                		Log.d(TAG, "getNextUrl-->"+srcUrl);
                		message.what = GET_PLAY_URL_SUCCESS;
                	}else if(ret != null&&(ret.contains("xml")||ret.contains("play_url"))){
                		adXml = ret;
                		Log.d(TAG, "getNextUrl-->"+adXml);
                		message.what = GET_PLAY_URL_SUCCESS;
                	}else{
                		message.what = GET_PLAY_URL_FAIL;
                	}
                }else{
                	// Without a listener there is no lookup, and the address stored in the
                	// PlayItem is used as is.
                	srcUrl = currentPlayItem.getPlayUrl();
            		message.what = GET_PLAY_URL_SUCCESS;
                }
                // handler belongs to the main thread, so the result is handled there.
                handler.sendMessage(message);
            }
        }.start();
        
    }

    /**
     * Stops the current item and tells the listener its position in milliseconds, then switches
     * index and loads through doPlayNext.
     */
    private void playSelected(int index){
    	Log.d(TAG,"----------->playSelected");
    	hideControllerBar();
        hidePlayListView();
        cancelUpdateProgressTimer();
        cancelHideTimer();
        // Only started states are stopped and reported; while preparing, the switch happens
        // without a stop report.
        if(currentStatus == PlayStatus.Play || currentStatus == PlayStatus.Pause || currentStatus == PlayStatus.Buffering ){
        	int playTime = mediaPlayer.getCurrentPosition();
        	if(mediaPlayer != null){
	        	try{
	        		mediaPlayer.stop();
	            	Log.d(TAG, "mediaPlayer.stop()");
	            }catch(Exception e){
	            	Log.d(TAG, "mediaPlayer.stop()",e);
	            }
        	}
        	notifyStopPlayListener(playTime);
        }
        this.index = index;
    	doPlayNext();
    }
    

    /**
     * Replaces the play list from outside, with the same start-time rule as getData. It skips the
     * URL lookup and posts GET_PLAY_URL_SUCCESS, so the item's own URL, or the address derived
     * from adxml, is prepared on the main thread.
     */
    public void chargePlay(List<PlayItem> playItemList,int index,String adxml){
    	this.playItemList = playItemList;
        this.index = index;
        currentPlayItem = playItemList.get(index);
        int continueTime = currentPlayItem.getContinuePlayTime();
        int pianTouTime = currentPlayItem.getPainTouTime();
        if(continueTime > pianTouTime){
            startTime = continueTime;
        }else{
            startTime = pianTouTime;
        }
        playStartTime = startTime;
        playPosition = startTime;
        srcUrl = currentPlayItem.getPlayUrl();
        endTime = currentPlayItem.getEndTime();
        adXml = adxml;
        playerListView.setItems(playItemList,index);
        currentStatus = PlayStatus.Prepare ;
        cancelUpdateProgressTimer();
        resetMediaPlayer();
        Message message = Message.obtain();
		message.what = GET_PLAY_URL_SUCCESS;
		handler.sendMessage(message);
    }
    /**
     * Result code 500 carries the ad XML back to the caller when PLAY_AUTH_FAIL ends the activity.
     */
    private void setPlayAuthResultIntent(){
    	Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("AdXml", adXml);
        intent.putExtras(bundle);
        setResult(500, intent);
    }
    
    /**
     * Returns the final index and the sids of every item that started loading.
     */
    private void setResultIntent(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("PlayItem", index);
        bundle.putStringArrayList("PlayedItemList", playedList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Total duration in milliseconds, read in onPrepared and used by the seek bar, the time label
     * and the end-of-credits check.
     */
    private int totalTime = 0;
    
    private void setControllerData() {
        // Seek bar range is 0 to totalTime in milliseconds with 30 s steps; the volume bar runs
        // from 0 to the stream maximum in steps of 1.
        playerController.setTimeSeekBarMaxAndIncrement(totalTime, FAST_TO_TIME);
        int soundMax = MironoPlayerUtil.getPlayerMaxVolume(this);
        playerController.setSoundSeekBarMaxAndIncrement(soundMax, 1);
        Log.d(TAG, "set soundMax---->" + soundMax);
        // Episode name, previous and next appear only for lists with more than one item.
        if(playItemList.size()>1){
            playerController.setFilmName(currentPlayItem.getFilmName()+"  "+currentPlayItem.getContentName());
            playerController.setPreviousButtonVisible(true);
            playerController.setNextButtonVisible(true);
        } else {
            playerController.setFilmName(currentPlayItem.getFilmName());
            playerController.setPreviousButtonVisible(false);
            playerController.setNextButtonVisible(false);
        }
    }
    
    /**
     * Keys are ignored and consumed while doStop waits for the proxy. Otherwise the listener gets
     * the key first, and a true reply sends it to the default handling. Keys that reach the switch
     * and break return false, while the digit, menu and ad-deferred back cases return true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG,"onKeyDown keyCode-->"+keyCode);
        boolean consumed = true;
        if(!isFinishProxy){
        // On a listener true reply the key goes to the default activity handling, for example
        // volume keys, and skips the switch below.
        if(notifyOnKeyDown(keyCode,event)){
            showMuteIcon();
            consumed = super.onKeyDown(keyCode, event);
        }else {
            switch(keyCode){
                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                    if(currentStatus != PlayStatus.Prepare && playItemList.size()>1){
                    	// KEYCODE_1 to KEYCODE_9 become the digits 1 to 9 that seed the page-number
                    	// dialog.
                    	int num = keyCode-KeyEvent.KEYCODE_0;
                    	PageNumberDialog pd = new PageNumberDialog(MironoPlayerActivity.this, R.style.pageNumberDialog,num);
						pd.setOnInputCompleteListener(new onInputCompleteListener(){
							@Override
							public void onCompleted(int pageNo) {
								// Page numbers are 1-based. Above the list size an alert is shown;
								// otherwise the index is pageNo-1, so page 3 plays index 2.
								if (pageNo>playItemList.size()) {
									new AlertDialog.Builder(MironoPlayerActivity.this).setTitle("提示").setMessage("抱歉！该视频的总集数为"+playItemList.size()+",请重新输入")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).create().show();	
								} else {
									index = pageNo-1;
									playSelected(index);
								}
							}
							
						});
						pd.show();
                    }
                    return consumed;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                	// Ignored until playback passes the ad start offset. If the "controlVolume"
                	// property is true, up and down are rewritten into volume-up and volume-down
                	// key events; otherwise they open the playlist.
                	if (currentPosition>adMovieStartLong){
                		if (Boolean.parseBoolean(PropertiesUtil.getProperty(getApplicationContext(), "controlVolume"))) {
                			if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
                				return super.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, changeToVolueUpEvent(event));
                			}else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                				return super.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, changeToVolueDownEvent(event));
                			}
                		}else{
                			showPlayListByKeyevent();
                		}
                	}
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                	// Left and right show the controller only while playing or buffering with no
                	// ad tag on adTime, and not when the ad handler took this press on the seek
                	// bar.
                	if(mediaPlayer != null && (currentStatus == PlayStatus.Play||currentStatus==PlayStatus.Buffering) && adTime.getTag()==null){
	                    if(adConsumedKey){
	                    	break;
	                    }
	                    hidePlayListView();
	                    showControllerBar();
                	}
                    break;
                case KeyEvent.KEYCODE_MENU:
                	showPlayListByKeyevent();
                    return consumed;
                case KeyEvent.KEYCODE_BACK:
                    // Back first closes an open playlist. Otherwise a finish ad may be shown, and
                    // doStop then waits for its dismissal.
                    if(playerListView.getVisibility() == View.VISIBLE){
                        hidePlayListView();
                    }else{
						if (adHandler!=null&&adHandler.showFinishAd(new ADDialogDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								doStop();
							}
						})) {
							return consumed;
						}else{
							doStop();
						}
					}
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    doStop();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Center, enter and play/pause toggle the state; on pause the ad handler also
                    // receives the key.
                    if(mediaPlayer!=null){
	                	if(currentStatus == PlayStatus.Play){
		                    doPause();
		                    if (adHandler!=null) {
		                    	adHandler.dealOnKeyDown(keyCode,event);
		                    }
	                    }else if(currentStatus == PlayStatus.Pause){
	                    	doPlay();
	                    	hideControllerBar();
		                    hidePlayListView();
	                    }
                    }
                    break ;
                default:
                    break;
            }
            consumed = false ;
        }
        }
        return consumed;
    }
	
    
	/**
	 * Opens the list and gives it focus only after preparing, past the ad start offset, for lists
	 * with more than one item, and only when it is not already visible.
	 */
	private void showPlayListByKeyevent() {
		if(currentStatus != PlayStatus.Prepare && currentPosition>=adMovieStartLong && playItemList.size()>1 && playerListView.getVisibility()!=View.VISIBLE){
			showPlayListView();
			playerListView.setFocusable(true);
			playerListView.requestFocus();
			hideControllerBar();
		}
	}

	private KeyEvent changeToVolueUpEvent(KeyEvent event) {
		int keycode=KeyEvent.KEYCODE_VOLUME_UP;
		int scancode=115;
		return changeKeyEvent(event, keycode, scancode);
	}

	private KeyEvent changeToVolueDownEvent(KeyEvent event) {
		int keycode=KeyEvent.KEYCODE_VOLUME_DOWN;
		int scancode=114;
		return changeKeyEvent(event, keycode, scancode);
	}
	
	/**
	 * Writes the private mKeyCode and mScanCode fields of the given event in place through
	 * reflection and returns that same object. On any reflection failure the trace is printed and
	 * the event is returned as it was.
	 */
	private KeyEvent changeKeyEvent(KeyEvent event,int keycode,int scancode) {
		Class<? extends KeyEvent> clazz = event.getClass();
		try {
			Field keyCodeField = clazz.getDeclaredField("mKeyCode");
			keyCodeField.setAccessible(true);
			keyCodeField.setInt(event, keycode);
			Field scanCodeField = clazz.getDeclaredField("mScanCode");
			scanCodeField.setAccessible(true);
			scanCodeField.setInt(event, scancode);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return event;
	}
	
    /**
     * Releasing any key clears adConsumedKey, so the next left or right press is checked afresh.
     */
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event){
        Log.d(TAG,"onKeyUp keyCode-->"+keyCode);
        adConsumedKey = false;
        return notifyOnKeyUp(keyCode, event)?true : super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	// Fast-forward and rewind media keys are turned into right and left presses, so they take
    	// the same seek-bar and controller paths. The new events copy only the action and the
    	// code.
    	if(event.getKeyCode()==KeyEvent.KEYCODE_MEDIA_FAST_FORWARD){
    		return super.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_RIGHT));
    	}else if(event.getKeyCode()==KeyEvent.KEYCODE_MEDIA_REWIND){
    		return super.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_LEFT));
    	}
    	return super.dispatchKeyEvent(event);
    }

    /**
     * Created on the main thread with the activity, so every message and posted runnable runs
     * there. Messages that arrive while the activity is finishing are dropped.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(!isFinishing()){
	            switch (msg.what) {
	                case PREPARE_PALY :
	                	// Allows three retries in a row, while errorTime is at most 2; after that
	                	// the error dialog takes over.
	                	if(errorTime<=2){
	                   //播放失败后异步去获取播放链接 防止回调方法阻塞
	                     refreshPlayUrl();
	                	}else{
	                		showTimeoutDialog(R.string.buffering_error);
	                	}
	                	
	                    break;
	                case GET_PLAY_URL_SUCCESS :
	                	hideStatusView();
	                	if(mediaPlayer == null){
	                		initMediaPlayer();
	                	}
	                	// Clearing resetFlag here lets errors from the new prepare reach doError
	                	// again.
	                	resetFlag = false;
	                	doPrepare();
	                	currentPosition = 0;
	                	break;
	                case UPDATE_PROGRESS :
	                    // Ticks act only while playing or buffering, never in Pause, Stop or
	                    // Prepare.
	                    if(mediaPlayer!= null && currentStatus!= PlayStatus.Pause && currentStatus!=PlayStatus.Stop&&currentStatus != PlayStatus.Prepare){
	                    		
									if (adHandler!=null) {
										adHandler.dealMovieTimeTick(mediaPlayer);
									}
	                    		dealBufferView();
	                            currentPosition = mediaPlayer.getCurrentPosition()/1000;
	                    		// startTime follows the previous tick, so a refresh after an error
	                    		// or a stop resumes about one second back.
	                    		startTime =oldPosition;
	                    		// Start is sent on the tick whose whole-second position is 1.
	                    		if (currentPosition==1) {
	                    			reporter.report(PlayAction.Start);
								}
	                            Log.d(TAG,"mediaPlayer.getCurrentPosition()----->"+currentPosition);
	                            // Skipped while a seek key is held, so the previewed target stays
	                            // on screen.
	                            if(isFast){
	                                playerController.setDisplayTime(MironoPlayerUtil.secondToString(currentPosition)+" / "+MironoPlayerUtil.secondToString(totalTime/1000));
	                            }
	                            notifyCurrentPlayInfo(playItemList,index,currentPosition);
	                    		oldPosition = currentPosition;
	                            // Example: totalTime 2700000 gives 2700 s and endTime 120, so the
	                            // "next" toast shows at 2550 s when a later item exists, and the
	                            // item completes at 2580 s. Both checks compare for equality, so
	                            // each acts on the tick whose whole-second position matches.
	                            if(currentPosition == totalTime/1000-endTime-30 && index < playItemList.size()-1){
	                                Toast.makeText(MironoPlayerActivity.this, R.string.upcoming_play_next, Toast.LENGTH_SHORT).show();
	                            }
	                            if(endTime >0 && currentPosition == totalTime/1000-endTime)
	                            {
	                            	doCompleted();
			                    }
	                    }
	                    break;
	                case TIMEOUT :
	                    if(!isActivityPause){
	                        showTimeoutDialog(R.string.buffering_timeout);
	                    }
	                    break ;
	                // Both doStop threads may send this; the finishing check above drops the
	                // second one.
	                case PLAYER_ACTIVITY_FINISH :
	                	MironoPlayerActivity.super.finish();
	                	break ;
	                case GET_PLAY_URL_FAIL :
	        			// The dialog cannot be cancelled; its only button returns the normal
	        			// result and finishes.
	        			new AlertDialog.Builder(MironoPlayerActivity.this)
	        			.setCancelable(false)
	        			.setTitle(R.string.pop_info)
	        			.setMessage(R.string.error_url)
	        			.setPositiveButton(R.string.exit,new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        	setResultIntent();
	                        	finish();
	                        }
	        			})
	        			.create()
	        			.show();
	                    break;
	                // Ends with result code 500 and the ad XML instead of the normal result.
	                case PLAY_AUTH_FAIL :
	                	setPlayAuthResultIntent();
	        			finish();
	                    break;
	            }
        	}
        }
        // The dialog cannot be cancelled: exit returns the normal result and finishes, retry
        // restarts the URL lookup. The check on isFinishing keeps a finishing activity from
        // showing it.
        private void showTimeoutDialog(int message) {
            String retry = getResources().getString(R.string.retry);
			AlertDialog dialog = new AlertDialog.Builder(MironoPlayerActivity.this)
            .setCancelable(false)
            .setTitle(R.string.pop_info)
            .setMessage(message)
            .setPositiveButton(R.string.exit,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    setResultIntent();
                    finish();
                }
            })
			.setNegativeButton(retry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				     refreshPlayUrl();
				}
			})
            .create();
            if(!isFinishing() && !dialog.isShowing()){
                dialog.show();
            }
            // Reset when the dialog is built, so a retry from it gets three fresh automatic
            // attempts.
            errorTime=0;
        }
    };
    
    @Override
    public void finish() {
        super.finish();
    }
    private String SCREEN_ON_action = "android.intent.action.SCREEN_ON";
    private String SCREEN_OFF_action = "android.intent.action.SCREEN_OFF";
    /**
     * True only while doStop's proxy call runs; onKeyDown and doStop's wait thread read it.
     */
    private boolean isFinishProxy = false ;
    /**
     * Screen off only logs. Screen on builds a new player and refetches the URL, so playback
     * resumes through GET_PLAY_URL_SUCCESS.
     */
    private BroadcastReceiver screenreceiver = new BroadcastReceiver() {
    	@Override
     public void onReceive(Context context, Intent intent) {
    Log.i(TAG, "onReceive"+intent.getAction());
     if(intent.getAction().equals(SCREEN_ON_action)){//开屏
    	 Log.i(TAG, "SCREEN_ON_action");
    	 initMediaPlayer();
    	 refreshPlayUrl();
     }else if(intent.getAction().equals(SCREEN_OFF_action)){//锁屏
    	 Log.i(TAG, "SCREEN_OFF_action");
     }
    	}
    };      
    
    /**
     * Each notify helper below forwards to the MironoPlayer listener and does nothing when none is
     * set.
     */
    private void notifyStartPlayListener(int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onStartPlay(playItemList, index,time,this);
        }
    }
    private void notifyPauseListener(int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onPause(playItemList, index,time);
        }
    }
    private void notifyResumePlayListener(int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onResumePlay(playItemList, index,time);
        }
    }
    private void notifyStopPlayListener(int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onStopPlay(playItemList, index,time);
        }
    }
    private void notifyPlayCompletedListener(int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
        	MironoPlayer.GetInstance().getMironoPlayerListener().onPlayCompleted(playItemList, index,time);
        }
    }
    private void notifyFinishProxy(){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null)
        {
        	MironoPlayer.GetInstance().getMironoPlayerListener().onFinishProxy();
        	Log.i(TAG, "  MironoPlayer.GetInstance().getMironoPlayerListener().onFinishProxy();");
        }
        
    }
    private void notifyRestartProxy(){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
        	MironoPlayer.GetInstance().getMironoPlayerListener().onRestartProxy();
        	Log.i(TAG, " MironoPlayer.GetInstance().getMironoPlayerListener().onRestartProxy()");
        }
    }
    /**
     * The listener learns whether playback is paused; with no listener the key is treated as not
     * handled.
     */
    private boolean notifyOnKeyDown(int keyCode,KeyEvent event){
    	return MironoPlayer.GetInstance().getMironoPlayerListener()!= null ? MironoPlayer.GetInstance().getMironoPlayerListener().onKeyDown(keyCode,event,currentStatus == PlayStatus.Pause,this):false;
    }
    private boolean notifyOnKeyUp(int keyCode, KeyEvent event){
        return MironoPlayer.GetInstance().getMironoPlayerListener()!= null ? MironoPlayer.GetInstance().getMironoPlayerListener().onKeyUp(keyCode, event, this):false;
    }
    private void notifyCurrentPlayInfo(List<PlayItem> playItemList,int index,int time){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().getCurrentPlayInfo(playItemList, index, time, this);
        }
    }
    private void notifyOnPrepared(){
        if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
            MironoPlayer.GetInstance().getMironoPlayerListener().onPrepared(playItemList, index, this);
        }
    }
    /**
     * Posted to the UI thread; a list is shown only when there is more than one item, positioned
     * on the current index.
     */
    private void showPlayListView(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(playItemList.size() > 1){
                    playerListView.setVisibility(View.VISIBLE);
                    playerListView.show(index);
                }
            }
        });
    }
    /**
     * Hides at once and again on the UI thread, so the list is gone even when a show is still
     * queued there.
     */
    private void hidePlayListView(){
    	playerListView.setFocusable(false);
        playerListView.setVisibility(View.GONE);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	playerListView.setFocusable(false);
                playerListView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Before showing, the seek bar is set to currentPosition in milliseconds and the volume bar to
     * the stream's current volume.
     */
    private void showControllerBar(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	playerController.setTimeProgess(currentPosition * 1000);
                playerController.show();
                playerController.setSoundProgress(MironoPlayerUtil.getCurrentPlayerVolume(MironoPlayerActivity.this));
                isShowController = true ;
            }
        });
    }
    /**
     * Hides directly and again on the UI thread, keeping isShowController in step with the bar.
     */
    private void hideControllerBar(){
    	playerController.hide();
        isShowController = false ;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	playerController.hide();
                isShowController = false ;
            }
        });
    }
    /**
     * Uses the status ids, not handler codes. PREPARE_PALY shows the title being loaded, with the
     * episode name when the list has more than one item; BUFFERING and EXIT show a hint; PAUSE is
     * posted through handler.
     */
    private void showStatusView(int id){
    	Log.d(TAG, "showStatusView---->"+id);
        switch(id){
            case PREPARE_PALY :
                String upcoming_play = getResources().getString(R.string.upcoming_play);
                if(playItemList.size()>1){
                    playerStatusView.setBufferHintText(upcoming_play+"—"+currentPlayItem.getFilmName()+currentPlayItem.getContentName()+" ...");
                } else{
                    playerStatusView.setBufferHintText(upcoming_play+"—"+currentPlayItem.getFilmName()+"...");
                }
                playerStatusView.showStatus(MironoPlayerStatusView.BUFFERTATUS);
                break ;
            case BUFFERING :
            	playerStatusView.setBufferHintText(R.string.buffering);
                playerStatusView.showStatus(MironoPlayerStatusView.BUFFERTATUS);
                break ;
            case PAUSE :
            	handler.post(new Runnable() {
					@Override
					public void run() {
						playerStatusView.showStatus(MironoPlayerStatusView.PAUSESTATUS);
					}
				});
                break ;
            case EXIT :
            	playerStatusView.setBufferHintText("正在退出播放，请稍候...");
            	playerStatusView.showStatus(MironoPlayerStatusView.BUFFERTATUS);
                break ;
            default :
                break ;
        }
    }
    private void hideStatusView(){
    	Log.e(TAG, "hideStatusView");
    	playerStatusView.hide();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	playerStatusView.hide();
            }
        });
    }
    /**
     * Shown by getNextUrl while the next item's address is fetched.
     */
    private void showNextPlayStatusView(){
        playerStatusView.setBufferHintText(getResources().getString(R.string.next_play));
        playerStatusView.showStatus(MironoPlayerStatusView.BUFFERTATUS);
    }
    private void showMuteIcon(){
    	 
    }
    /**
     * Set to a new Timer on each start; callers cancel first, because the field is overwritten and
     * an older timer would otherwise still fire.
     */
    private Timer seekBarTimer = new Timer();
    private TimerTask seekBarTimerTask = null ;
    public void startHideTimer(){
   	 	Log.d(TAG,"startHideTimer---->");
        seekBarTimer = new Timer();
        seekBarTimerTask = new TimerTask() {
            @Override
            public void run() {
                seekBarTimerHandler.sendEmptyMessage(0);
            }
        };
        // One-shot: after 6 s seekBarTimerHandler hides the bar on the main thread.
        seekBarTimer.schedule(seekBarTimerTask, PLAYBAR_SHOW_TIME);
    }
    /**
     * Does nothing when no timer is pending, so it can run before every start.
     */
    public void cancelHideTimer(){
   	 	Log.d(TAG,"cancelHideTimer---->");
        if(seekBarTimer != null){
            seekBarTimer.cancel();
            seekBarTimer.purge();
            seekBarTimer = null ;
        }
        if(seekBarTimerTask != null){
            seekBarTimerTask.cancel();
            seekBarTimerTask = null ;
        }
    }
    /**
     * Bound to the main thread, so the timer's hide request touches views there.
     */
    private Handler seekBarTimerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(!isFinishing()){
	            hideControllerBar();
        	}
        }
    };


    private Timer updateProgressTimer = null ;
    private TimerTask updateProgressTimerTask = null ;
    /**
     * The first tick fires at once, then one each 1000 ms until cancelUpdateProgressTimer.
     */
    private void startUpdateProgressTimer(){
        updateProgressTimer = new Timer();
        updateProgressTimerTask = new UpdateProgressTimeTask();
        updateProgressTimer.schedule(updateProgressTimerTask, 0,1000);
    }
    private void cancelUpdateProgressTimer(){
        if(updateProgressTimer != null){
            updateProgressTimer.cancel();
            updateProgressTimer.purge();
            updateProgressTimer = null ;
        }
        if(updateProgressTimerTask != null){
            updateProgressTimerTask.cancel();
            updateProgressTimerTask = null ;
        }
    }
    /**
     * Runs on the Timer thread and only posts UPDATE_PROGRESS, so the player is read on the main
     * thread.
     */
    private class UpdateProgressTimeTask extends TimerTask{
        @Override
        public void run() {
            if(!isFinishing() && mediaPlayer != null){
                handler.sendEmptyMessage(UPDATE_PROGRESS);
            }
        }
    }

    private Timer bufferingTimer = null;
    private TimerTask bufferingTimerTask = null;
    /**
     * One-shot 120 s watchdog; doPrepare and doError cancel before starting, so only one is
     * pending from those paths.
     */
    private void startBufferTimer(){
        bufferingTimer = new Timer();
        bufferingTimerTask = new BufferingTimeTask();
        bufferingTimer.schedule(bufferingTimerTask, BUFFER_TIME_INTERVAL);
    }
    /**
     * Synchronized because it is called from the main thread and, through onPrepared and onInfo,
     * from player callbacks.
     */
    private synchronized void cancelBufferTimer(){
        if(bufferingTimer != null){
            bufferingTimer.cancel();
            bufferingTimer.purge();
            bufferingTimer = null;
        }
        if(bufferingTimerTask != null){
            bufferingTimerTask.cancel();
            bufferingTimerTask = null;
        }
    }
    /**
     * Runs doTimeOut on the Timer thread unless the activity is already finishing.
     */
    private class BufferingTimeTask extends TimerTask{
        @Override
        public void run() {
        	Log.d(TAG,"----------->BufferingTime started");
        	if(!isFinishing()){
		        doTimeOut();
        	}
        }
    }
    
    /**
     * True from onStop until getData, surfaceDestroyed, surfaceCreated or onDestroy clears it.
     * While true, onResume refetches the URL, surfaceCreated skips preparing and the TIMEOUT
     * dialog is not shown.
     */
    private boolean isActivityPause = false ;
    /**
     * The release broadcast releases the player, finishes and tells the listener the activity is
     * gone.
     */
    private class ReleaseBroadcastReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		gcMediaPlayer();
    		finish();
    		if(MironoPlayer.GetInstance().getMironoPlayerListener() != null){
    			MironoPlayer.GetInstance().getMironoPlayerListener().onActivityDestroy(MironoPlayerActivity.this);
    		}
    	}
    }
    /**
     * For downloaded content, a broadcast whose "Is_Mounted" extra is false shows a message and
     * finishes.
     */
    private class UsbStatesReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isDownload && !intent.getBooleanExtra("Is_Mounted", false)){
                Toast.makeText(MironoPlayerActivity.this, "设备已经断开连接, 无法播放设备上的视频。", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    
    
    private boolean isShowController = false ;
    /**
     * Sids of items that started loading, returned to the caller as "PlayedItemList".
     */
    private ArrayList<String> playedList = new ArrayList<String>();

    /**
     * Remote control through broadcasts on ACTION_NAME with an int extra "cmd" from 1 to 7; each
     * command checks the same states as its key or button.
     */
    public class PlayerRecevier extends BroadcastReceiver {
        public static final String ACTION_NAME = "com.mirono.epg.player";

        private static final int Play = 1;
        private static final int Pause = 2;
        private static final int FAST_FORWARD = 3;
        private static final int REWIND = 4;
        private static final int PLAY_PREVIOUS = 5;
        private static final int PLAY_NEXT = 6;
        private static final int PLAY_WHICH = 7;
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "PlayerRecevier onReceive");
            if(intent != null && intent.getExtras() != null){
                Bundle bundle = intent.getExtras();
                int cmd = bundle.getInt("cmd");
                Log.d(TAG, "PlayerRecevier-->onReceive-->cmd-->" + cmd);
                switch(cmd){
                    case Play:
                        if (mediaPlayer != null && currentStatus == PlayStatus.Pause ) {
                            doPlay();
                            hideControllerBar();
                            hidePlayListView();
                        }
                        break;
                    case Pause:
                        if (mediaPlayer!= null && currentStatus == PlayStatus.Play ) {
                            doPause();
                        }
                        break;
                    case FAST_FORWARD:
                        if (mediaPlayer != null && currentStatus == PlayStatus.Play) {
                            int position = mediaPlayer.getCurrentPosition();
                            // Example: 100000 ms plus 30000 gives 130000. A target past the
                            // duration is changed to the duration minus 1000.
                            int target = position + FAST_TO_TIME;
                            if (target > mediaPlayer.getDuration()) {
                                mediaPlayer.seekTo(mediaPlayer.getDuration()-1000);
                            } else{
                                mediaPlayer.seekTo(target);
                            }
                        }
                        break;
                    case REWIND:
                        if(mediaPlayer != null && currentStatus == PlayStatus.Play) {
                            int position = mediaPlayer.getCurrentPosition();
                            int target = position - FAST_TO_TIME;
                            // Rewind stops at 1000 ms. Example: 20000 minus 30000 gives -10000, so
                            // the seek goes to 1000.
                            if(target < 1000){
                                mediaPlayer.seekTo(1000);
                            }else {
                                mediaPlayer.seekTo(target);
                            }
                            
                        }
                        break;
                    case PLAY_PREVIOUS:
                        if(index > 0){
                            playSelected(index - 1);
                        }else{
                            Toast.makeText(MironoPlayerActivity.this, R.string.already_first, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case PLAY_NEXT:
                        if(index < playItemList.size() -1 ){
                            playSelected(index + 1);
                        } else {
                            Toast.makeText(MironoPlayerActivity.this, R.string.already_last, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case PLAY_WHICH:
                        int value = intent.getExtras().getInt("value");
                        // "value" is a 1-based episode number, checked against the list size
                        // before use.
                        if (value >= 1 && playItemList != null
                                && value <= playItemList.size()) {
                            playSelected(value - 1);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
       
    }
    
    /**
     * Registered on each resume and removed on stop through unRegistAllReceiver.
     */
    private void registerControlRecevier() {
        IntentFilter filter = new IntentFilter(PlayerRecevier.ACTION_NAME);
        mReceiver = new PlayerRecevier();
        registerReceiver(mReceiver, filter);
    }
    private void unRegisterControlRecevier(){
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
            mReceiver = null ;
        }
    }
    /**
     * Listens for connectivity changes and for the "ETH_STATE" action.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("ETH_STATE");
        mNetStateReceiver = new NetStateReceiver();
        registerReceiver(mNetStateReceiver, filter);
    }
    private void unRegisterNetReceiver(){
        if(mNetStateReceiver != null){
            unregisterReceiver(mNetStateReceiver);
            mNetStateReceiver = null ;
        }
    }
	/**
	 * The release receiver is rebuilt on each resume and dropped on stop.
	 */
	private void registReleaseBroadcast(){
		releaseBroadcastReceiver=new ReleaseBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirono.vooleplayer.release");
		registerReceiver(releaseBroadcastReceiver, filter);
	}
	private void unRegisterReleaseBroadcastReceiver(){
		if(releaseBroadcastReceiver!=null){
			unregisterReceiver(releaseBroadcastReceiver);
			releaseBroadcastReceiver=null;
		}
	}
    private PlayerRecevier mReceiver;
    private NetStateReceiver mNetStateReceiver;



	/**
	 * Direction of the pending seek: set on key down on the seek bar and cleared on key up after
	 * its Forward or Rewind report.
	 */
	private boolean isForward = false;

	private boolean isBackward=false;
	

	/**
	 * Return the ids read from the launch extras, unchanged.
	 */
	public String getOEMID(){
		return oemid;
	}
	public String getHID(){
		return hid;
	}
	public String getUID(){
	    return uid;
	}
	/**
	 * Seconds, as noted at the last load or refresh.
	 */
	public int getStartTime(){
		return playStartTime;
	}



	/**
	 * Called from doPrepare's worker thread, so the dialog is opened on the UI thread.
	 */
	private void showBufferAdDialog(final AdHandler adHandler) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adHandler != null) {
					adHandler.showBufferAdDialog(new ADDialogDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // This is where a start held back by dealbufferAd resumes; before
                            // onPrepared has finished, the dismissal leaves the player alone.
                            if (isPrepared) {
                                mediaPlayer.start();
                                Log.d(TAG, "mediaPlayer.start()");
                            }
                        }
                    });
				}
			}
		});
	}
	/**
	 * The ad response's etime as an int, or 0 when there is no ad handler, no response or no
	 * etime. A non-numeric etime makes Integer.parseInt throw NumberFormatException.
	 */
	public int getEtime(){
		int etime=0;
		if (adHandler!=null&&adHandler.getAdResponse()!=null) {
			ADResponse aDResponse = adHandler.getAdResponse();
			if (aDResponse.etime!=null) {
				etime=Integer.parseInt(aDResponse.etime);
			}
		}
		return etime;
	}

	@Override
	protected void onStart() {
		Log.d(TAG,"----->onStart");
		super.onStart();
	}
	@Override
	protected void onRestart() {
		Log.d(TAG,"----->onRestart");
		super.onRestart();
	}
    
    
}
