/*
 * A coroutine body that turns an optional bitmap into a background layer sized to the editor's
 * canvas and hands that layer to the owning EditorViewModel2. The constructor captures the owner
 * and the bitmap. create copies both into a new instance bound to a fresh continuation, and invoke
 * runs that copy's invokeSuspend at once. invokeSuspend reads the canvas width and height from the
 * owner and wraps the bitmap in a decode info. It then stores the layer in the owner's loading
 * state and calls addDefaultLayer. A null bitmap stores and adds nothing.
 */
package animation;

import android.graphics.Bitmap;
import android.util.Log;

import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer;
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddBgImageLayerTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final Bitmap bitmap;

    public final EditorViewModel2 owner;

    public AddBgImageLayerTask(final EditorViewModel2 owner, final Bitmap bitmap, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new AddBgImageLayerTask(this.owner, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((AddBgImageLayerTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Rethrows if the resumed result carries a failure; on a normal start the value is Unit,
        // so the rest runs.
        kotlin.ResultKt.throwOnFailure(result);
        final PvsBackgroundLayer pvsLayer = new PvsBackgroundLayer();
        final int canvasWidth = this.owner.getCanvasWidth();
        final int canvasHeight = this.owner.getCanvasHeight();
        Log.d("RectUtils", "addBgImageLayer: viewWidth = " + canvasWidth + ", " + "viewHeight = " + canvasHeight);
        final Bitmap bitmap = this.bitmap;
        PvsImageDecodeInfo infoScaleInVector = null;
        if (bitmap != null) {
            final PvsImageDecodeInfo info = new PvsImageDecodeInfo();
            info.setOriginWidth(bitmap.getWidth());
            info.setOriginHeight(bitmap.getHeight());
            info.setBitmap(bitmap);
            // The scale size is the canvas size, whatever the bitmap's shape. A 1200x800 bitmap on
            // a 1080x1920 canvas keeps origin 1200x800 and gets scale 1080x1920.
            info.setScaleWidth(canvasWidth);
            info.setScaleHeight(canvasHeight);
            infoScaleInVector = info;
        }
        // This is true only when a bitmap was given. With a null bitmap the loading state and the
        // layer list are left untouched.
        if (infoScaleInVector != null) {
            Log.d("RectUtils", "addBgImageLayer: " + infoScaleInVector.getScaleWidth() + " " + infoScaleInVector.getScaleHeight());
            pvsLayer.setBgType(2);
            pvsLayer.setBgLayerWidth(infoScaleInVector.getScaleWidth());
            pvsLayer.setBgLayerHeight(infoScaleInVector.getScaleHeight());
            pvsLayer.setDecodeInfo(infoScaleInVector);
            pvsLayer.setName("l\u00fd l\u1ecbch");
            pvsLayer.setShow(true);
            // compareAndSet(null, ...) stores the layer only while no value is held. If one
            // already is, this layer is not stored, but addDefaultLayer still runs.
            this.owner.getLoadingState().compareAndSet(null, pvsLayer);
            this.owner.addDefaultLayer();
        }
        return Unit.INSTANCE;
    }
}
