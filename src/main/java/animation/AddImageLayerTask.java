package animation;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.norribex.jaltanor.draw.core.entity.PvsImageLayer;
import com.norribex.jaltanor.draw.core.entity.PvsLayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds an image layer placed at rect and publishes it to pendingState.
 */
public final class AddImageLayerTask extends d7.g_2 implements Function2 {

    public final Bitmap bitmap;

    public final RectF rect;

    public final EditorViewModel2 owner;

    public AddImageLayerTask(final Bitmap bitmap, final RectF rect, final EditorViewModel2 owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.rect = rect;
        this.owner = owner;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object value) {
        return new AddImageLayerTask(this.bitmap, this.rect, this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AddImageLayerTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        // 1. create and set image layer
        final PvsLayer pvsLayer = new PvsImageLayer();
        pvsLayer.setBitmap(this.bitmap);
        final RectF rect = this.rect;
        // The origin size is taken from the rect's size, not from the bitmap's size.
        pvsLayer.setOriginWidth(n7.b_2.a(rect.width()));
        pvsLayer.setOriginHeight(n7.b_2.a(rect.height()));
        pvsLayer.setPos(rect);
        // The matrix starts at the rect's top-left corner. A rect of (10, 20, 110, 70) moves the
        // layer by 10 across and 20 down.
        pvsLayer.getMatrix().postTranslate(rect.left, rect.top);
        // 2. add layer to app state
        this.owner.pendingState.m(null, pvsLayer);
        return Unit.INSTANCE;
    }
}
