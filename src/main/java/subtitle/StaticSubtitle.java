/*
 * Subtitle whose cues all show from time zero onward, with one event time at zero.
 */
package subtitle;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.Subtitle;

import java.util.Collections;
import java.util.List;

public final class StaticSubtitle implements Subtitle {
    public final List<Cue> cues;

    public StaticSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Negative times get no cues; any time from zero on gets the whole list.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before zero the next event is index 0; from zero on no event follows, returned as -1.
        return timeUs < 0 ? 0 : -1;
    }
}
