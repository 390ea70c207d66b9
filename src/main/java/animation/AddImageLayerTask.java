/*
 * A coroutine body that builds an image layer from a bitmap and a placement rectangle, then
 * publishes it through the owner's pending state. The constructor captures the bitmap, the rect
 * and the owner. create copies them onto a new continuation, and invoke runs that copy straight
 * away with Unit.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.norribex.jaltanor.draw.core.entity.PvsImageLayer;
import com.norribex.jaltanor.draw.core.entity.PvsLayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddImageLayerTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final Bitmap bitmap;

    public final RectF rect;

    public final EditorViewModel2 owner;

    public AddImageLayerTask(final Bitmap bitmap, final RectF rect, final EditorViewModel2 owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.rect = rect;
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new AddImageLayerTask(this.bitmap, this.rect, this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((AddImageLayerTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // 1. create and set image layer
        final PvsLayer pvsLayer = new PvsImageLayer();
        pvsLayer.setBitmap(this.bitmap);
        final RectF rect = this.rect;
        // The origin size comes from the rect, rounded to whole pixels, not from the bitmap's own
        // size. For example, a 100.4 x 50.6 rect gives 100 x 51.
        pvsLayer.setOriginWidth(Math.round(rect.width()));
        pvsLayer.setOriginHeight(Math.round(rect.height()));
        pvsLayer.setPos(rect);
        // This moves the layer's matrix to the rect's top-left corner after setPos. postTranslate
        // adds onto any transform the matrix already holds.
        pvsLayer.getMatrix().postTranslate(rect.left, rect.top);
        // 2. add layer to app state
        this.owner.getPendingState().setValue(pvsLayer);
        return Unit.INSTANCE;
    }
}
