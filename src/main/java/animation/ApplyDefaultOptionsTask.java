/*
 * A coroutine body that, when run, asks the owning BackgroundSource to navigate to a newly built
 * FilterOptions destination. The constructor keeps the owner. create binds a copy to a new
 * continuation, and invoke runs that copy at once; the scope argument is not read.
 */
package animation;

import filter.FilterOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyDefaultOptionsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final BackgroundSource owner;

    public ApplyDefaultOptionsTask(final BackgroundSource owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new ApplyDefaultOptionsTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ApplyDefaultOptionsTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // A new FilterOptions is built on every run, so no options object is shared between two
        // navigations started by this task.
        final FilterOptions filterOptions = new FilterOptions();
        this.owner.navigate(filterOptions);
        return Unit.INSTANCE;
    }
}
