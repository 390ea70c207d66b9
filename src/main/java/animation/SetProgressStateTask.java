/*
 * A coroutine body that publishes a captured ProgressBarState on the owning HomeViewModel2 through
 * getBitmapStateFlow. The constructor keeps the owner and the state. create copies both onto a new
 * continuation, and invoke runs that copy at once with Unit.
 */
package animation;

import com.norribex.jaltanor.data.reponse.ProgressBarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetProgressStateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final HomeViewModel2 owner;

    public final ProgressBarState state;

    public SetProgressStateTask(final HomeViewModel2 owner, final ProgressBarState state, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new SetProgressStateTask(this.owner, this.state, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetProgressStateTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // create hands the same state instance to every copy, so each run publishes that one
        // object.
        this.owner.getBitmapStateFlow().setValue(this.state);
        return Unit.INSTANCE;
    }
}
