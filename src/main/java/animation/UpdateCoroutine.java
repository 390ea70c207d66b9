package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs MainViewModel.invokeBaseStart, which reaches the inherited clearNavigation rather than the
 * override that launched this coroutine, so nothing loops.
 */
public final class UpdateCoroutine extends d7.g_2 implements Function2 {

    public final MainViewModel viewModel;

    public UpdateCoroutine(MainViewModel mainViewModel, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        // Each launch gets a new instance bound to the same view model.
        return new UpdateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        MainViewModel.invokeBaseStart(this.viewModel);
        return Unit.INSTANCE;
    }
}
