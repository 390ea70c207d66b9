/*
 * A two-argument task that holds a HomeViewModel2 and a list. When run, it passes the list to the
 * owner's frameState field through its l call. invoke casts its second argument to the
 * continuation type, makes a copy with a, and runs r on it with Unit; a hands the same list object
 * to each copy.
 */
package animation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetListTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public final List list;

    public SetListTask(final HomeViewModel2 owner, final List list, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new SetListTask(this.owner, this.list, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetListTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        this.owner.frameState.l(this.list);
        return Unit.INSTANCE;
    }
}
