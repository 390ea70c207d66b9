/*
 * Suspend body that reads the isVip value of the splash fragment's ad controller: invoke builds a
 * new copy through create and runs it straight away, yielding a Boolean, or null when the fragment
 * has no controller.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.SplashFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ads2.AdController;

public final class SplashFragmentCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    public final SplashFragment fragment;

    public SplashFragmentCheck(SplashFragment splashFragment, kotlin.coroutines.Continuation continuation) { super(2, continuation); fragment = splashFragment; }

    @Override public final Object invokeSuspend(Object resultObj) {
        // Rethrows a failed resume result before the controller is read.
        kotlin.ResultKt.throwOnFailure(resultObj);
        AdController adController = fragment.getAdManager();
        // Null, not false, means no ad controller, so callers must check for it before unboxing.
        return adController != null ? (adController.isVip()) : null;
    }

    /**
     * The value is ignored because the body needs no scope.
     */
    @Override public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SplashFragmentCheck(fragment, continuation);
    }

    @Override public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Throws ClassCastException if the first argument is not a kotlinx.coroutines.CoroutineScope.
        return ((SplashFragmentCheck) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
