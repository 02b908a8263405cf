/*
 * Plays sound through static state shared by every caller: one MediaPlayer for asset audio, and
 * one SoundPool for short sounds whose last stream id is kept in soundId. initSounds must run
 * first, because playAudioAsset reads mContext and mAudioManager, and playSound reads the pool and
 * its map. playAudioAsset calls stopMediaPlayer before it starts a new player. cleanup releases
 * the pool, drops the instance and stops the player.
 */
package com.zalvizo.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class ZalviZoMediaPlayer {

	private static ZalviZoMediaPlayer _instance = null;
	private static Context mContext = null;
	
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static AudioManager  mAudioManager;
	private static MediaPlayer mediaPlayer = null;
	private static Integer soundId = null;

	private ZalviZoMediaPlayer() {

	}

	public ZalviZoMediaPlayer(Context context) {
		ZalviZoMediaPlayer.mContext = context;
	}
	
	public static void setContext(Context context)
	{
		ZalviZoMediaPlayer.mContext = context;
	}

	public static void applicationReady() {

	}
	
	/**
	 * The map is cleared only inside this null check because initSounds creates it together with
	 * the pool.
	 */
	public static void cleanup() {
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
			mSoundPoolMap.clear();
		}
		
		if(mAudioManager != null)
			mAudioManager.unloadSoundEffects();
		
		_instance = null;
		
		stopMediaPlayer();
	}

	public static void downloading() {

	}

	public static ZalviZoMediaPlayer getInstance() {
		if (_instance == null) {
			_instance = new ZalviZoMediaPlayer();
		}
		return _instance;
	}

	public static void initSounds(Context theContext) {
		ZalviZoMediaPlayer.mContext = theContext;
		// The pool allows up to 10 simultaneous streams on the music stream. Calling initSounds
		// again replaces the pool and the map without releasing the old pool.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC , 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public static boolean isPlayingBackGroundSong()
	{
		if(mediaPlayer != null && mediaPlayer.isPlaying())
			return true;
		else
			return false;
	}

	public static void loadSounds() {

	}

	// Play a sound in the asset directory
	public static void playAudioAsset(String filePath,boolean looping,float volume) {
		
		try {

			// If we're already playing a sound, stop it
			stopMediaPlayer();
			
			Log.d("WeebletsMediaPlayer", "opening filepath: " + filePath);
			
			// mContext must already be set by initSounds or setContext. Any failure from here on,
			// such as a missing asset, is caught and only logged, so the caller gets no error.
			AssetFileDescriptor fd = mContext.getAssets().openFd(filePath);

			// Let the mediaplayer initialize itself
			mediaPlayer = new MediaPlayer();
			
			// Get the max volume of the notification stream
			float actual_volume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			
			// Get ready for that music
			fd.close();
			// prepare runs synchronously before start. When the volume is exactly 1.0f, both
			// channels later get the notification stream's maximum plus 2, so a maximum of 7 gives
			// 9.0.
			mediaPlayer.prepare();
			
			// Loop our audio if needed
			mediaPlayer.setLooping(looping);
			
			// Use the actual_volume we computed earlier if full volume was requested
			if(volume == 1.0f)
				mediaPlayer.setVolume(actual_volume+2.0f, actual_volume+2.0f);
			else
				mediaPlayer.setVolume(volume, volume);
			
			mediaPlayer.start();
		} catch (Exception e) {
			Log.d("WeebletsMediaPlayer", "play(): failed");
		}
	}

	// Play a sound loaded into the sound pool
	public static void playSound(int resource) {
		
		// The previous pool stream is stopped only while music is reported active, and soundId is
		// then replaced by the new stream id.
		if(soundId != null && ZalviZoMediaPlayer.mAudioManager.isMusicActive())
		{
			ZalviZoMediaPlayer.mSoundPool.stop(soundId);
		}
		// A resource key that is absent from the map is silently ignored.
		if(ZalviZoMediaPlayer.mSoundPool != null && ZalviZoMediaPlayer.mSoundPoolMap != null && ZalviZoMediaPlayer.mSoundPoolMap.containsKey(resource))
		{
			soundId = ZalviZoMediaPlayer.mSoundPool.play(ZalviZoMediaPlayer.mSoundPoolMap.get(resource), 1, 1, 1, 0, 1f);
		}
	}
	
	public static void stopMediaPlayer()
	{
		try
		{	
			if(mediaPlayer != null && mediaPlayer.isPlaying())
			{
				mediaPlayer.reset();
				mediaPlayer.release();
			}
			
			if(soundId != null && ZalviZoMediaPlayer.mAudioManager.isMusicActive() && ZalviZoMediaPlayer.mSoundPool != null)
			{
				ZalviZoMediaPlayer.mSoundPool.stop(soundId);
			}
			
			// This also covers a player that exists but is not playing, such as a paused or
			// prepared one.
			if(mediaPlayer != null)
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			
			mediaPlayer = null;
		}
		catch(IllegalStateException illegalException)
		{
			// After any state error the field ends up null, so the next call creates a fresh
			// player.
			Log.d("ZalviZoMediaPlayer","caught illegal STATE exception!!!");
			if(mediaPlayer != null)
			{
				Log.d("ZalviZoMediaPlayer","Mediaplayer was not null!");
				mediaPlayer.release();
				mediaPlayer = null;
				System.gc();
			}
		}
		catch(Exception exception)
		{
			Log.d("ZalviZoMediaPlayer","caught exception trying to stop media player");
		}
	}
}
