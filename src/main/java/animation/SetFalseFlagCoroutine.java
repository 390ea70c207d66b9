package animation;

import app.elsato.ResultToProjectAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body without suspension points that navigates with ResultToProjectAction(false) on its
 * first resume.
 */
public final class SetFalseFlagCoroutine extends d7.g_2 implements Function2 {

    public final TemplateViewModel viewModel;

    public SetFalseFlagCoroutine(TemplateViewModel templateViewModel, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = templateViewModel;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        // Each launch gets a new instance bound to the same view model. The value argument is not
        // used.
        return new SetFalseFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetFalseFlagCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        this.viewModel.navigate(new ResultToProjectAction(false));
        return Unit.INSTANCE;
    }
}
