package animation;

import app.elsato.ActionProjectToFrame;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Navigates to the frame at index through ActionProjectToFrame. The index is fixed at
 * construction.
 */
public final class SetIndexCoroutine extends d7.g_2 implements Function2 {

    public final int index;
    public final CanvasViewModel viewModel;

    public SetIndexCoroutine(CanvasViewModel canvasViewModel, int i, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = canvasViewModel;
        this.index = i;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        // Copies carry the same view model and index, so every launch targets the same frame.
        return new SetIndexCoroutine(this.viewModel, this.index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetIndexCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        this.viewModel.navigate(new ActionProjectToFrame(this.index));
        return Unit.INSTANCE;
    }
}
