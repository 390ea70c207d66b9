/*
 * Turns looping on for a MediaPlayer once it reports prepared. The kind 0 case and every other
 * kind do the same, so kind never changes the outcome.
 */
package app.elsato;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;

    public LoopingPreparedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                mediaPlayer.setLooping(true);
                return;
            default:
                mediaPlayer.setLooping(true);
                return;
        }
    }
}
