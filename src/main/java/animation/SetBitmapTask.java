/*
 * A coroutine body that publishes one captured bitmap as the owning HomeViewModel2's result. The
 * constructor fixes the owner and the bitmap. create copies both onto a new continuation, and
 * invoke runs that copy at once with Unit.
 */
package animation;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetBitmapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final HomeViewModel2 owner;

    public final Bitmap bitmap;

    public SetBitmapTask(final HomeViewModel2 owner, final Bitmap bitmap, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new SetBitmapTask(this.owner, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetBitmapTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // A null bitmap is published as it is. ResetStateTask sets this same flow to null when it
        // resets the state.
        this.owner.getResultStateFlow().setValue(this.bitmap);
        return Unit.INSTANCE;
    }
}
