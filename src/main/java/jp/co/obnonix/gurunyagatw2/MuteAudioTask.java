/*
 * Runnable that mutes or unmutes the music stream through the system AudioManager, fetched from
 * NyagaJni.activity when it runs.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.media.AudioManager;

final class MuteAudioTask implements Runnable {

	MuteAudioTask(boolean isMute){
		mute = isMute;
	}
	
	@Override
	public void run() {
		AudioManager audioManager;
		audioManager = (AudioManager)NyagaJni.activity.getSystemService(Context.AUDIO_SERVICE);
		if(mute){
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC,  true);
		}else{
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
	}
	final boolean mute;
}
