/*
 * Coroutine body launched by MainViewModel.clearNavigation on the IO dispatcher. It calls the
 * static invokeBaseStart, which reaches NavigationViewModel.clearNavigation through
 * superClearNavigation, while create and invoke supply a fresh instance and run it at once.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final MainViewModel viewModel;

    public UpdateCoroutine(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new UpdateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((UpdateCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The static accessor is used instead of clearNavigation because the override would only
        // launch this same coroutine again.
        MainViewModel.invokeBaseStart(this.viewModel);
        return Unit.INSTANCE;
    }
}
