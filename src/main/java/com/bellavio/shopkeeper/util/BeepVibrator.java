package com.bellavio.shopkeeper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.bellavio.shopkeeper.R;

import java.io.IOException;

public class BeepVibrator {

  private static BeepVibrator instance;

  private Activity activity;
  private MediaPlayer mediaPlayer;
  private boolean vibrateEnabled;
  private boolean beepEnabled;

  private BeepVibrator(Activity activity) {
    this.activity = activity;
  }

  /**
   * Only the first Activity passed is kept. Later calls return the same instance, still bound to
   * that Activity.
   */
  public static BeepVibrator getInstance(Activity activity) {
    if(instance == null) {
      instance = new BeepVibrator(activity);
    }

    return instance;
  }

  /**
   * When the beep has finished playing, rewind to queue up another one.
   */
  private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer player) {
      // Rewinding lets the next start() play from the beginning.
      player.seekTo(0);
    }
  };

  private void initMediaPlayer() {
    // The player is built at most once per instance. If beep was off on the first refresh, a later
    // refresh in normal ringer mode builds it.
    if (beepEnabled && mediaPlayer == null) {
      // Play the beep on the music stream.
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnCompletionListener(completionListener);

      AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        file.close();
        mediaPlayer.setVolume(0.1f, 0.1f);
        mediaPlayer.prepare();
      } catch (IOException e) {
        // On a load failure the player stays null, so playAlert only vibrates.
        mediaPlayer = null;
      }
    }
  }
  
  /**
  * Plays a notification beep sound and/or vibrate if enabled.
  */
  public void playAlert() {
    // Both flags start false, so nothing plays or vibrates until refreshRingerState has run.
    if (beepEnabled && mediaPlayer != null) {
      mediaPlayer.start();
    }

    if (vibrateEnabled) {
      ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }
  }

  /**
  * Reads the phone's ringer mode via the AudioManager. The beep is enabled
  * only in normal ringer mode; vibration is always enabled.
  */
  public void refreshRingerState() {
    beepEnabled = true;
    vibrateEnabled = true;

    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

    switch (audioManager.getRingerMode()) {
      case AudioManager.RINGER_MODE_NORMAL:
        // do nothing
        break;
      // Silent and vibrate modes turn the beep off, but vibration stays on.
      default:
        beepEnabled = false;
        break;
    }

    initMediaPlayer();
  }
}
