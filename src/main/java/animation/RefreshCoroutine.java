/*
 * Coroutine body that calls MovieViewModel.invokeBaseRefresh for the bound view model, so that
 * refresh runs on whichever dispatcher launches it. create builds a new instance holding the same
 * view model, and invoke runs that instance's invokeSuspend straight away and returns Unit.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final MovieViewModel viewModel;

    public RefreshCoroutine(MovieViewModel movieViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((RefreshCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the refresh call, so the refresh never runs
        // after a failure.
        kotlin.ResultKt.throwOnFailure(result);
        MovieViewModel.invokeBaseRefresh(this.viewModel);
        return Unit.INSTANCE;
    }
}
