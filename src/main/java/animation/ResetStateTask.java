package animation;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Returns the home state to its start values: cache size 10, empty text, the empty frame value and
 * no result bitmap.
 */
public final class ResetStateTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public ResetStateTask(final HomeViewModel2 owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new ResetStateTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ResetStateTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final G8.g0_2 cacheSize = this.owner.cacheSize;
        final Integer value = 10;
        cacheSize.m(null, value);
        final G8.g0_2 textState = this.owner.textState;
        final String value2 = "";
        textState.m(null, value2);
        final G8.g0_2 frameState = this.owner.frameState;
        final Y6.F_2 empty = Y6.F_2.b;
        frameState.l(empty);
        final G8.g0_2 resultState = this.owner.resultState;
        final Bitmap value3 = null;
        resultState.l(value3);
        return Unit.INSTANCE;
    }
}
