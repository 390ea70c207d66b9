/*
 * A two-argument task that holds a HomeViewModel2 and an int. When run, it boxes the int and
 * passes it, together with null, to the owner's cacheSize field through its m call. invoke takes
 * the continuation from its second argument, builds a copy with a, and runs r on that copy with
 * Unit.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetIntTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public final int n;

    public SetIntTask(final HomeViewModel2 owner, final int n, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.n = n;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new SetIntTask(this.owner, this.n, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetIntTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final Integer value = this.n;
        this.owner.cacheSize.m(null, value);
        return Unit.INSTANCE;
    }
}
