/*
 * Static helpers with no state. One formats seconds as a clock label; the rest fetch the
 * AudioManager on each call and act on the music stream.
 */
package com.mirono.epg.player;

import android.content.Context;
import android.media.AudioManager;

/** The player's time label and the music stream's volume and mute. */
public class MironoPlayerUtil {

	/** 3725 seconds give "01:02:05". */
	public static String secondToString(int seconds) {
		// Hours do not wrap, so 360000 seconds gives "100:00:00".
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void setCurrentPlayerMute(Context context) {
		AudioManager audio = audio(context);
		// Toggles the mute: a muted stream is unmuted and an unmuted one is muted. Flag 0 asks for
		// no system volume UI.
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, audio.isStreamMute(AudioManager.STREAM_MUSIC)
				? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
	}

	public static void setPlayerVolume(Context context, int volume) {
		audio(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public static int getPlayerMaxVolume(Context context) {
		return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static int getCurrentPlayerVolume(Context context) {
		return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
