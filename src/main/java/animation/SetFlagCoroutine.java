/*
 * Coroutine body that asks the bound MovieViewModel to navigate with a MainToProjectAction built
 * from false. create copies the view model into a new instance, and invoke runs that instance's
 * invokeSuspend right away, so the navigate call runs on the launching dispatcher without
 * suspending.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.elsato.MainToProjectAction;

public final class SetFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final MovieViewModel viewModel;

    public SetFlagCoroutine(MovieViewModel movieViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetFlagCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The false argument is fixed here; no field can carry a different value into the action.
        this.viewModel.navigate(new MainToProjectAction(false));
        return Unit.INSTANCE;
    }
}
