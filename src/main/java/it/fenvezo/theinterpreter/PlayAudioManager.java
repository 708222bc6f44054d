package it.fenvezo.theinterpreter;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import it.fenvezo.Utils;

/**
 * Plays the spoken audio that the proxies return. The stream is kept in files-dir/langs.mp3,
 * where TTSManager finds the last audio to save, and played by one MediaPlayer.
 */
public class PlayAudioManager {

    private static PlayAudioManager instance = null;
    private static MediaPlayer mediaPlayer = null;

    private PlayAudioManager() {
    }

    public synchronized static PlayAudioManager getInstance() {
        if (instance == null) instance = new PlayAudioManager();
        return instance;
    }

    /** Stops what is playing and plays the stream; a stream that can't be played is only logged. */
    public synchronized static void playAudioStream(InputStream stream, Context context) {
        releasePlayer();
        File file = new File(context.getFilesDir(), "langs.mp3");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Utils.copyStream(stream, out);
            out.close();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.closeQuietly(out);
            Utils.closeQuietly(stream);
        }
    }

    public synchronized static void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public synchronized static void resetInstance() {
        releasePlayer();
        instance = null;
    }
}
