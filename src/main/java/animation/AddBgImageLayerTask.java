package animation;

import android.graphics.Bitmap;
import android.util.Log;

import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer;
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds a background layer from a bitmap, sizes it to the editor canvas and publishes it to
 * loadingState.
 */
public final class AddBgImageLayerTask extends d7.g_2 implements Function2 {

    public final Bitmap bitmap;

    public final EditorViewModel2 owner;

    public AddBgImageLayerTask(final EditorViewModel2 owner, final Bitmap bitmap, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object value) {
        return new AddBgImageLayerTask(this.owner, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AddBgImageLayerTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final PvsBackgroundLayer pvsLayer = new PvsBackgroundLayer();
        final int canvasWidth = this.owner.canvasWidth;
        final int canvasHeight = this.owner.canvasHeight;
        Log.d("RectUtils", "addBgImageLayer: viewWidth = " + canvasWidth + ", " + "viewHeight = " + canvasHeight);
        final Bitmap bitmap = this.bitmap;
        PvsImageDecodeInfo infoScaleInVector = null;
        // A null bitmap leaves the info null, so nothing is published and no default layer is
        // added.
        if (bitmap != null) {
            final PvsImageDecodeInfo info = new PvsImageDecodeInfo();
            info.setOriginWidth(bitmap.getWidth());
            info.setOriginHeight(bitmap.getHeight());
            info.setBitmap(bitmap);
            // The scale size is the canvas size, not the bitmap's. A 400x300 bitmap on a 1080x1920
            // canvas keeps origin 400x300 but scales to 1080x1920.
            info.setScaleWidth(canvasWidth);
            info.setScaleHeight(canvasHeight);
            infoScaleInVector = info;
        }
        if (infoScaleInVector != null) {
            Log.d("RectUtils", "addBgImageLayer: " + infoScaleInVector.getScaleWidth() + " " + infoScaleInVector.getScaleHeight());
            pvsLayer.setBgType(2);
            pvsLayer.setBgLayerWidth(infoScaleInVector.getScaleWidth());
            pvsLayer.setBgLayerHeight(infoScaleInVector.getScaleHeight());
            pvsLayer.setDecodeInfo(infoScaleInVector);
            pvsLayer.setName("l\u00fd l\u1ecbch");
            pvsLayer.setShow(true);
            // The background is published before the default layer is added.
            this.owner.loadingState.m(null, pvsLayer);
            this.owner.addDefaultLayer();
        }
        return Unit.INSTANCE;
    }
}
