package animation;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes a bitmap, which may be null, to resultState. ResetStateTask clears the same state with
 * null.
 */
public final class SetBitmapTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public final Bitmap bitmap;

    public SetBitmapTask(final HomeViewModel2 owner, final Bitmap bitmap, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new SetBitmapTask(this.owner, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetBitmapTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        this.owner.resultState.l(this.bitmap);
        return Unit.INSTANCE;
    }
}
