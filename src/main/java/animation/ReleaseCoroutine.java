/*
 * Coroutine body that calls HomeViewModel.invokeBaseRelease for the bound view model, so that
 * release runs on whichever dispatcher launches it. create builds a new instance holding the same
 * view model, and invoke runs that instance's invokeSuspend straight away and returns Unit.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReleaseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final HomeViewModel viewModel;

    public ReleaseCoroutine(HomeViewModel homeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ReleaseCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ReleaseCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the release call, so the release never runs
        // after a failure.
        kotlin.ResultKt.throwOnFailure(result);
        HomeViewModel.invokeBaseRelease(this.viewModel);
        return Unit.INSTANCE;
    }
}
