package maincard;

import android.widget.TextView;

import com.scwang.wave.MultiWaveHeader;

import org.lanbetec.bubbleemitter.BubbleEmitterView;

/** The dashboard's main card: the wave, the bubbles and the reading texts. */
public final class MainCardBinding {
    /**
     * These fields are not final and start null. Whoever creates the binding must set each one
     * before the card is used.
     */
    public BubbleEmitterView bubbleEmitter;
    public MultiWaveHeader waveHeader;
    public TextView capacityText;
    public TextView hintText;
    public TextView infoText;
    public TextView levelText;
    public TextView remainingText;
    public TextView screenOffText;
    public TextView screenOnText;
    public TextView statusText;
}
