// Stand-in for the progress state of PictureSelector's audio preview holder (player, time text, seek bar, handler).
package holder;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

public class PreviewLoop {
    public final MediaPlayer player;
    public final TextView timeText;
    public final SeekBar seekBar;
    public final Handler handler;

    public PreviewLoop(MediaPlayer player, TextView timeText, SeekBar seekBar, Handler handler) {
        this.player = player;
        this.timeText = timeText;
        this.seekBar = seekBar;
        this.handler = handler;
    }
}
