package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.elsato.MainToProjectAction;

/**
 * Coroutine body without suspension points that navigates with MainToProjectAction(false) on its
 * first resume.
 */
public final class SetFlagCoroutine extends d7.g_2 implements Function2 {

    public final MovieViewModel viewModel;

    public SetFlagCoroutine(MovieViewModel movieViewModel, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        // Each launch gets a new instance bound to the same view model. The value argument is not
        // used.
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetFlagCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        this.viewModel.navigate(new MainToProjectAction(false));
        return Unit.INSTANCE;
    }
}
