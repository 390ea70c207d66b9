package app.elsato;

import com.norribex.jaltanor.ui.fragment.ResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultFragmentLoader extends d7.g_2 implements Function2 {
    public final ResultFragment fragment;

    /**
     * Null unless the instance was made by a(); r() reads it, so r() must not run on the
     * constructor-built instance.
     */
    public Object scope;

    public ResultFragmentLoader(ResultFragment resultFragment, b7.a_2 continuation) {
        super(2, continuation);
        fragment = resultFragment;
    }

    // Starts the fragment's child coroutines in the received scope
    @Override public final Object r(Object resultObj) {
        // Child order is kept: the rate coroutine is handed to the scope before the state
        // collector.
        c7.a_2 singletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(resultObj);
        D8.A_2 scope = (D8.A_2) this.scope;
        D8.C_2.l(scope, null, 0, new ShowRateCoroutine(fragment, null), 3);
        D8.C_2.l(scope, null, 0, new StateCollectCoroutine(fragment, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object scope) {
        // A fresh copy per call keeps this instance's scope untouched, so invocations share no
        // scope.
        ResultFragmentLoader s = new ResultFragmentLoader(fragment, continuation);
        s.scope = scope;
        return s;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        D8.A_2 coroutineScope = (D8.A_2) scope;
        // Throws ClassCastException if the first argument is not a D8.A_2.
        return ((ResultFragmentLoader) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }
}
