package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Publishes b to the editor's visibleState, boxing the boolean before it is set.
 */
public final class SetBooleanTask extends d7.g_2 implements Function2 {

    public final EditorViewModel2 owner;

    public final boolean b;

    public SetBooleanTask(final EditorViewModel2 owner, final boolean b, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.b = b;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new SetBooleanTask(this.owner, this.b, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetBooleanTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final Boolean value = this.b;
        this.owner.visibleState.m(null, value);
        return Unit.INSTANCE;
    }
}
