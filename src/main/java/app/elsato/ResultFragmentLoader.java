/*
 * Coroutine body that, when invoked with a CoroutineScope, starts two child coroutines in it, one
 * running showRateCoroutine and one stateCollectCoroutine, both against the same fragment. invoke
 * makes a copy through create that holds the scope, then runs invokeSuspend on it and returns Unit
 * without waiting for the children.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.ResultFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ResultFragmentLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    public final ResultFragment fragment;

    /**
     * Null unless the instance was made by create(); invokeSuspend reads it, so it must not run on
     * the constructor-built instance.
     */
    public Object scope;

    public ResultFragmentLoader(ResultFragment resultFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        fragment = resultFragment;
    }

    // Starts the fragment's child coroutines in the received scope
    @Override public final Object invokeSuspend(Object resultObj) {
        // A failed resume result is rethrown here, before either child starts.
        kotlin.ResultKt.throwOnFailure(resultObj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // launch returns at once; both children live in the given scope and end when it is
        // cancelled.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ShowRateCoroutineKt.showRateCoroutine(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StateCollectCoroutineKt.stateCollectCoroutine(fragment, c));
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per call keeps each scope on its own copy.
        ResultFragmentLoader s = new ResultFragmentLoader(fragment, continuation);
        s.scope = scope;
        return s;
    }

    @Override
    public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ResultFragmentLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
