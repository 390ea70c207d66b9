package app.elsato;

import com.norribex.jaltanor.ui.fragment.ElsaToFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElsaToLoader extends d7.g_2 implements Function2 {
    public final ElsaToFragment fragment;

    /**
     * Null unless the instance was made by a(); r() casts it, so r() must run only on a copy built
     * by a().
     */
    public Object scope;

    public ElsaToLoader(ElsaToFragment elsaToFragment, b7.a_2 continuation) {
        super(2, continuation);
        fragment = elsaToFragment;
    }

    // Starts the fragment's child coroutines in the received scope
    @Override public final Object r(Object resultObj) {
        c7.a_2 singletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(resultObj);
        // All twelve children receive the same scope; order here is the order they are handed to
        // it, with the load step tenth.
        D8.A_2 scope = (D8.A_2) this.scope;
        D8.C_2.l(scope, null, 0, new ElsaToEFlowSuspend(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToRCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToFlowCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToSecondCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToTopicCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToFlowKCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToMCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToOCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToQCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToLoadSuspend(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToUCollector(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new ElsaToWCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object scope) {
        // A fresh copy per call keeps each invocation's scope separate and leaves this instance's
        // scope null.
        ElsaToLoader s = new ElsaToLoader(fragment, continuation);
        s.scope = scope;
        return s;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        D8.A_2 coroutineScope = (D8.A_2) scope;
        // Throws ClassCastException if the first argument is not a D8.A_2.
        return ((ElsaToLoader) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }
}
