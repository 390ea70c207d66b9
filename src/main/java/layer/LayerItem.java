package layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer;
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo;

import timeline.PvsTimeLine;

/**
 * The drawing surface of one frame: draws its timeline and renders itself into a bitmap.
 */
public class LayerItem extends android.view.View {
    private final PvsTimeLine pvsTimeLine = new PvsTimeLine();

    public LayerItem(Context context) {
        super(context);
    }

    public PvsTimeLine getPvsTimeLine() {
        return pvsTimeLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PvsBackgroundLayer background = pvsTimeLine.getBackground();
        PvsImageDecodeInfo info = background == null ? null : background.getDecodeInfo();
        if (info != null && info.getBitmap() != null) {
            canvas.drawBitmap(info.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    /**
     * The frame as shown, or null before the view has a size.
     */
    public Bitmap getBitmap() {
        if (getWidth() == 0 || getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
