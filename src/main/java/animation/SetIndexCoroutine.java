/*
 * Coroutine body that asks the bound CanvasViewModel to navigate to a frame with an
 * ActionProjectToFrame built from the index given at construction. create copies both the view
 * model and the index into a new instance, and invoke runs that instance's invokeSuspend right
 * away and returns Unit.
 */
package animation;

import app.elsato.ActionProjectToFrame;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final int index;
    public final CanvasViewModel viewModel;

    public SetIndexCoroutine(CanvasViewModel canvasViewModel, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = canvasViewModel;
        this.index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SetIndexCoroutine(this.viewModel, this.index, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((SetIndexCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The index is passed through unchecked, so its range must be checked by whoever builds
        // this coroutine.
        this.viewModel.navigate(new ActionProjectToFrame(this.index));
        return Unit.INSTANCE;
    }
}
