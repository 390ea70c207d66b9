/*
 * A coroutine body that sets the owning EditorViewModel2's visible state flow to a boolean fixed
 * in the constructor. create copies the owner and the flag onto a new continuation, and invoke
 * runs that copy at once with Unit.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetBooleanTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final EditorViewModel2 owner;

    public final boolean b;

    public SetBooleanTask(final EditorViewModel2 owner, final boolean b, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.b = b;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new SetBooleanTask(this.owner, this.b, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetBooleanTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The primitive is boxed to Boolean because the flow holds objects. Autoboxing maps true
        // and false to the shared Boolean.TRUE and Boolean.FALSE.
        final Boolean value = this.b;
        this.owner.getVisibleStateFlow().setValue(value);
        return Unit.INSTANCE;
    }
}
