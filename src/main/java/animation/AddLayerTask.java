/*
 * A two-argument task that holds an owner EditorViewModel2 and a layer. When run, it passes that
 * layer to the owner's pendingState field through its l call. invoke takes the continuation from
 * its second argument, builds a fresh copy with a, and runs r on that copy with Unit.
 */
package animation;

import com.norribex.jaltanor.draw.core.entity.PvsLayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddLayerTask extends d7.g_2 implements Function2 {

    public final EditorViewModel2 owner;

    public final PvsLayer layer;

    public AddLayerTask(final EditorViewModel2 owner, final PvsLayer layer, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.layer = layer;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object value) {
        return new AddLayerTask(this.owner, this.layer, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AddLayerTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        this.owner.pendingState.l(this.layer);
        return Unit.INSTANCE;
    }
}
