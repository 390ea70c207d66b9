/*
 * Acts as a two-argument function. invoke casts the scope to D8.A_2, calls a to get a copy holding
 * it in L$0, and runs r on that copy with Unit. r sends the result through X6.n_2.b, then passes
 * L$0 and a new FrameFragment$onViewCreated$1$2 for the same fragment to D8.C_2.l and returns
 * Unit.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.FrameFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FrameFragmentLaunchLambda extends d7.g_2 implements Function2 {
    public Object L$0;
    public final FrameFragment fragment;

    public FrameFragmentLaunchLambda(FrameFragment frameFragment, b7.a_2 continuation) {
        super(2, continuation);
        this.fragment = frameFragment;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        FrameFragmentLaunchLambda frameFragmentLaunchLambda = new FrameFragmentLaunchLambda(this.fragment, continuation);
        // The constructor leaves L$0 null, so r gets a usable scope only on a copy made here.
        frameFragmentLaunchLambda.L$0 = value;
        return frameFragmentLaunchLambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        D8.A_2 coroutineScope = (D8.A_2) scope;
        // A scope that is not a D8.A_2 makes the cast above throw ClassCastException before a
        // runs.
        return ((FrameFragmentLaunchLambda) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        D8.C_2.l((D8.A_2) this.L$0, null, 0, new FrameFragment$onViewCreated$1$2(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
