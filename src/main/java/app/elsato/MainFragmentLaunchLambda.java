package app.elsato;

import com.norribex.jaltanor.ui.fragment.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Takes a scope value through a and passes two MainFragment$onViewCreated$1 blocks to D8.C_2.l
 * with that same scope.
 */
public final class MainFragmentLaunchLambda extends d7.g_2 implements Function2 {
    public Object L$0;
    public final MainFragment fragment;

    public MainFragmentLaunchLambda(MainFragment mainFragment, b7.a_2 continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        // L$0 is set only on this copy. r casts it to D8.A_2, so an instance made directly by the
        // constructor would pass a null scope.
        MainFragmentLaunchLambda mainFragmentLaunchLambda = new MainFragmentLaunchLambda(this.fragment, continuation);
        mainFragmentLaunchLambda.L$0 = value;
        return mainFragmentLaunchLambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Throws ClassCastException if scope is not a D8.A_2.
        D8.A_2 coroutineScope = (D8.A_2) scope;
        return ((MainFragmentLaunchLambda) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        D8.A_2 coroutineScope = (D8.A_2) this.L$0;
        // Block 1 is passed before block 2, and r returns Unit right after both calls.
        D8.C_2.l(coroutineScope, null, 0, new MainFragment$onViewCreated$1$1(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new MainFragment$onViewCreated$1$2(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
