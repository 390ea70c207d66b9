package app.elsato;

import com.norribex.jaltanor.ui.fragment.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ads2.AdController;

/**
 * Each call builds a fresh instance through a(), so no state carries between invocations. The
 * result is the controller's VIP flag, or null while the fragment has no ad controller.
 */
public final class MainFragmentCheck extends d7.g_2 implements Function2 {
    public final MainFragment fragment;

    public MainFragmentCheck(MainFragment mainFragment, b7.a_2 continuation) { super(2, continuation); fragment = mainFragment; }

    @Override public final Object r(Object resultObj) {
        c7.a_2 singletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(resultObj);
        AdController adController = fragment.adController;
        // Null here means "no controller yet", not "not VIP", so callers must tell null apart from
        // false.
        return adController != null ? (adController.isVip()) : null;
    }

    @Override public final b7.a_2 a(b7.a_2 continuation, Object o) {
        return new MainFragmentCheck(fragment, continuation);
    }

    @Override public final Object invoke(Object scope, Object continuation) {
        D8.A_2 coroutineScope = (D8.A_2) scope;
        // Throws ClassCastException if the first argument is not a D8.A_2; the cast scope itself
        // is ignored by a().
        return ((MainFragmentCheck) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }
}
