package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.elsato.SplashToMainAction;

/**
 * Navigates from splash to main through the owner, making a new action object on every run.
 */
public final class ConfigLoadTask extends d7.g_2 implements Function2 {

    public final BackgroundSource owner;

    public ConfigLoadTask(final BackgroundSource owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new ConfigLoadTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ConfigLoadTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final SplashToMainAction action = new SplashToMainAction();
        this.owner.navigate(action);
        return Unit.INSTANCE;
    }
}
