/*
 * A coroutine body that puts four of the owning HomeViewModel2's flows back to starting values: a
 * cache size of 10, an empty text, an empty frame list and a null result. The constructor keeps
 * the owner. create copies it onto a new continuation, and invoke runs that copy at once.
 */
package animation;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetStateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final HomeViewModel2 owner;

    public ResetStateTask(final HomeViewModel2 owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new ResetStateTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ResetStateTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.owner.getCacheSizeFlow().setValue(10);
        this.owner.getTextStateFlow().setValue("");
        // emptyList sets an immutable empty list here, not null.
        this.owner.getFrameStateFlow().setValue(kotlin.collections.CollectionsKt.emptyList());
        this.owner.getResultStateFlow().setValue(null);
        return Unit.INSTANCE;
    }
}
