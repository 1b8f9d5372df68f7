/*
 * An image view that acts as a play/pause button for voice clips. Every instance shares one static
 * MediaPlayer, and the static fields sId and sPrepared record which clip id last took the player
 * and whether it is ready. autoPlay either loads a new clip, starting playback and the frame
 * animation once it is prepared, or toggles the clip that is already loaded. Completion and error
 * events go to every registered view, and each one acts only when its own mId equals sId. The
 * animation comes from the image drawable when that drawable is an AnimationDrawable.
 */
package com.garlatro.worknamecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Toast;

import com.garlatro.worknamecard.application.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WechatAudioPlayer extends AppCompatImageView implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private int mId = -1;
    private String mUrl;
    private AnimationDrawable mAnimationDrawable;
    /**
     * One player for the whole process, so starting a clip in any view replaces whatever another
     * view was playing.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Id of the clip most recently passed to autoPlay across all views; -1 before any request.
     */
    private static int sId = -1;
    private static boolean sPrepared;
    /**
     * Every constructed instance is added here while attached and removed on detach, and each
     * completion or error is sent to all of them.
     */
    private static List<MediaPlayer.OnCompletionListener> completeListenerList = new ArrayList<>();
    private static List<MediaPlayer.OnErrorListener> errorListenerList = new ArrayList<>();
    private static final String TAG = "WechatAudioPlayer";

    static {
        // Completion from the shared player fans out to every registered view.
        mediaPlayer.setOnCompletionListener(WechatAudioPlayer::notifyMediaComplete);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Resets the player and marks it unprepared, so the next autoPlay reloads the
                // source; returning false lets MediaPlayer go on to call the completion listener
                // as well.
                mp.reset();
                sPrepared = false;
                for (MediaPlayer.OnErrorListener listener : errorListenerList) {
                    listener.onError(mp, what, extra);
                }
                return false;
            }
        });
    }

    public WechatAudioPlayer(Context context) {
        this(context, null);
    }

    public WechatAudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPic();
        // Registers the view at construction; onAttachedToWindow registers it again after a
        // detach.
        initMediaPlayer();
    }

    private void initPic() {
        // Keeps the animation only if the current drawable supports frames; otherwise start and
        // stop do nothing.
        if (this.getDrawable() instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) this.getDrawable();
        } else {
            mAnimationDrawable = null;
        }
    }

    private void initMediaPlayer() {
        completeListenerList.add(this);
        errorListenerList.add(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both lists are always added to and removed from together, so checking one is enough.
        if (!completeListenerList.contains(this)) {
            initMediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        completeListenerList.remove(this);
        errorListenerList.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initPic();
    }

    public void autoPlay(String url, int id) throws IOException {
        // Reloads when a different id is asked for, or when the same id was never prepared or was
        // reset by an error.
        if (sId != id || !sPrepared) {
            mediaPlayer.reset();
            sPrepared = false;
            // Sent before sId changes, so the previous owner still has mId equal to sId and stops
            // its animation.
            notifyMediaComplete(mediaPlayer);

            String proxyUrl = MyApplication.getProxy(getContext()).getProxyUrl(url);
            mediaPlayer.setDataSource(proxyUrl);
            // Preparation runs in the background; playback starts once the source is ready. If
            // setDataSource throws, sId and mId keep their old values.
            mediaPlayer.setOnPreparedListener(mp -> {
                sPrepared = true;
                mp.start();
                startAnimate();
            });
            mediaPlayer.prepareAsync();
        } else {
            // Pausing and then seeking to 0 makes the next tap on the same clip start again from
            // the beginning.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                stopAnimate();
            } else {
                mediaPlayer.start();
                startAnimate();
            }
        }
        // Ownership moves once playback has been requested.
        mId = id;
        sId = id;
    }

    /**
     * Walks the shared list on the caller's thread; each view decides for itself whether the event
     * is its own.
     */
    private static void notifyMediaComplete(MediaPlayer mp) {
        for (MediaPlayer.OnCompletionListener listener : completeListenerList) {
            listener.onCompletion(mp);
        }
    }

    public void startAnimate() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void stopAnimate() {
        if (mAnimationDrawable != null) {
            // Going back to frame 0 before stopping leaves the icon in its idle frame.
            mAnimationDrawable.selectDrawable(0);
            mAnimationDrawable.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drops the animation if the drawable has been replaced by something that is not an
        // AnimationDrawable.
        if (!(this.getDrawable() instanceof AnimationDrawable)) {
            mAnimationDrawable = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the animation only in the view whose clip was playing.
        if (mId == sId) {
            stopAnimate();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only the owning view resets the shared player and tells the user.
        if (mId == sId) {
            reset();
            Toast.makeText(getContext(), "语音不能播放", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Resets the shared player for every view, but stops the animation only on this one.
     */
    public void reset() {
        mediaPlayer.reset();
        sPrepared = false;
        stopAnimate();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public int getPlayingId() {
        return sId;
    }
}
