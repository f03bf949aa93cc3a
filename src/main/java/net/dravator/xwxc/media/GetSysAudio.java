/*
 * Plays the app's bundled notification sound on the notification stream, holding one MediaPlayer
 * between startPlayer and stopPlayer. startPlayer builds the player and either starts it or
 * releases it at once. Completion or stopPlayer releases a started player and clears the field.
 */
package net.dravator.xwxc.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.IOException;
import java.util.Calendar;

import net.dravator.xwxc.activity.R;

public class GetSysAudio {
	Context context;
	private MediaPlayer mMediaPlayer;
	public GetSysAudio(Context context) {
		this.context = context;
	}
	
	@SuppressWarnings("deprecation")
	public Uri getDefaultRingtoneUri(){
		// Returns the device's default notification sound, which is separate from the bundled
		// resource that startPlayer plays.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_NOTIFICATION);
		return uri;
	}
	
	
	/**
	 * 停止播放消息提示音
	 */
	public void stopPlayer(){
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * 开始播放消息提示音
	 */
	public void startPlayer(){
		Uri uri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + R.raw.server_notify);
		mMediaPlayer = new MediaPlayer();
		boolean started = false;
		try {
			mMediaPlayer.setDataSource(context, uri);
			int volume = ((AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE))
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			
			// 夜间不播放提示音
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Silent from 23:00 to 07:59: hour 22 still plays, hour 7 does not.
			if (currentHour > 22 || currentHour < 8) {
				volume = 0;
			}
			if (volume != 0) {
				
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				 mMediaPlayer.setLooping(false);
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						// Clears the field only if it still holds this player, so a player made by
						// a later startPlayer call is kept.
						if (mMediaPlayer == mp) {
							mMediaPlayer = null;
						}
					}
				});
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				started = true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached on zero volume, quiet hours or any caught exception; the unused player is
		// released so none is left open.
		if (!started) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
	}
	
}
