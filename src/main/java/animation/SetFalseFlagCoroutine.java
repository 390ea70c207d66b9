/*
 * Coroutine body that asks the bound TemplateViewModel to navigate with a ResultToProjectAction
 * built from false. create copies the view model into a new instance, and invoke runs that
 * instance's invokeSuspend right away, so the navigate call runs on the launching dispatcher
 * without suspending.
 */
package animation;

import app.elsato.ResultToProjectAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetFalseFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final TemplateViewModel viewModel;

    public SetFalseFlagCoroutine(TemplateViewModel templateViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = templateViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SetFalseFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetFalseFlagCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The false argument is fixed here; no field can carry a different value into the action.
        this.viewModel.navigate(new ResultToProjectAction(false));
        return Unit.INSTANCE;
    }
}
