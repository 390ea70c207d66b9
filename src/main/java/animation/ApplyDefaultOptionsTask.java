package animation;

import filter.FilterOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Navigates with a new FilterOptions from its no-argument constructor, so no options chosen
 * earlier are carried over.
 */
public final class ApplyDefaultOptionsTask extends d7.g_2 implements Function2 {

    public final BackgroundSource owner;

    public ApplyDefaultOptionsTask(final BackgroundSource owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new ApplyDefaultOptionsTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ApplyDefaultOptionsTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final FilterOptions filterOptions = new FilterOptions();
        this.owner.navigate(filterOptions);
        return Unit.INSTANCE;
    }
}
