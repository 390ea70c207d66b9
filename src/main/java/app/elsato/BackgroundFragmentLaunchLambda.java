/*
 * Acts as a two-argument function. invoke takes a scope and a continuation, uses a to build a copy
 * that holds the scope in L$0, and then runs r on that copy with Unit. r passes the result to
 * X6.n_2.b and then hands the stored scope, with a new BackgroundFragment$onViewCreated$1$1 for
 * the same fragment, to D8.C_2.l.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.BackgroundFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackgroundFragmentLaunchLambda extends d7.g_2 implements Function2 {
    public Object L$0;
    public final BackgroundFragment fragment;

    public BackgroundFragmentLaunchLambda(BackgroundFragment backgroundFragment, b7.a_2 continuation) {
        super(2, continuation);
        this.fragment = backgroundFragment;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        BackgroundFragmentLaunchLambda backgroundFragmentLaunchLambda = new BackgroundFragmentLaunchLambda(this.fragment, continuation);
        // Only a sets L$0. An instance made by the constructor keeps null there until a runs, and
        // r reads it.
        backgroundFragmentLaunchLambda.L$0 = value;
        return backgroundFragmentLaunchLambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Throws ClassCastException if scope is not a D8.A_2. The continuation is cast to b7.a_2
        // in the same way.
        D8.A_2 coroutineScope = (D8.A_2) scope;
        return ((BackgroundFragmentLaunchLambda) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        D8.C_2.l((D8.A_2) this.L$0, null, 0, new BackgroundFragment$onViewCreated$1$1(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
