package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes b to the editor's visibleState, boxing the boolean before it is set.
 */
public final class SetBooleanTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final EditorViewModel2 owner;

    public final boolean b;

    public SetBooleanTask(final EditorViewModel2 owner, final boolean b, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.b = b;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new SetBooleanTask(this.owner, this.b, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope o, final kotlin.coroutines.Continuation<? super Unit> o2) {
        return ((SetBooleanTask) this.create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final Boolean value = this.b;
        this.owner.getVisibleStateFlow().setValue(value);
        return Unit.INSTANCE;
    }
}
