package timeline;

import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer;

/**
 * The layer stack of one frame; here its background layer.
 */
public class PvsTimeLine {
    private PvsBackgroundLayer background;

    public PvsBackgroundLayer getBackground() {
        return background;
    }

    public void setBackground(PvsBackgroundLayer background) {
        this.background = background;
    }
}
