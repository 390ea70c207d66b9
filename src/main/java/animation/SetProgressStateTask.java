package animation;

import com.norribex.jaltanor.data.reponse.ProgressBarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes the given progress bar state to progressState unchanged. No other task here writes to
 * that state.
 */
public final class SetProgressStateTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public final ProgressBarState state;

    public SetProgressStateTask(final HomeViewModel2 owner, final ProgressBarState state, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new SetProgressStateTask(this.owner, this.state, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetProgressStateTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        this.owner.progressState.l(this.state);
        return Unit.INSTANCE;
    }
}
