/*
 * Coroutine body that, when invoked with a CoroutineScope, starts twelve child coroutines in that
 * scope and returns without waiting for them; every child is handed the same fragment. invoke
 * builds a fresh copy through create, which stores the scope, then runs invokeSuspend on that
 * copy, so each call works on its own scope field.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.ElsaToFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ElsaToLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    /**
     * Shared by every copy that create makes and passed to each child coroutine.
     */
    public final ElsaToFragment fragment;

    /**
     * Null unless the instance was made by create(); invokeSuspend casts it, so it must run only on
     * a copy built by create().
     */
    public Object scope;

    public ElsaToLoader(ElsaToFragment elsaToFragment, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the scope and continuation that Function2 receives.
        super(2, continuation);
        fragment = elsaToFragment;
    }

    // Starts the fragment's child coroutines in the received scope
    @Override public final Object invokeSuspend(Object resultObj) {
        // Rethrows when the body is resumed with a failed Result, so no child is launched in that
        // case.
        kotlin.ResultKt.throwOnFailure(resultObj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Each launch only schedules its child with default start and returns at once; cancelling
        // the scope cancels all twelve children together.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToPreviewFlowSuspendKt.elsaToPreviewFlowSuspend(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToPreviewCollectorKt.elsaToPreviewCollector(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToFlowCollectorKt.collectElsaToLayers(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToSecondCollectorKt.collectElsaToSecondLayers(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToTopicCollectorKt.collectElsaToTopics(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToTemplateCollectorKt.elsaToTemplateCollector(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToLayerCollectorKt.elsaToLayerCollector(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElsaToFirstEventsCollector(fragment, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElsaToSecondEventsCollector(fragment, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ElsaToLoadSuspendKt.elsaToLoadSuspend(fragment, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElsaToThirdEventsCollector(fragment, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElsaToFourthEventsCollector(fragment, null));
        // Reached right after the last launch; the children keep running in the scope after this
        // returns.
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // A new instance per call keeps the stored scope off this loader, which may be invoked
        // again with another scope.
        ElsaToLoader s = new ElsaToLoader(fragment, continuation);
        s.scope = scope;
        return s;
    }

    @Override
    public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Unit is passed as a successful result, so throwOnFailure lets the body run.
        return ((ElsaToLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
