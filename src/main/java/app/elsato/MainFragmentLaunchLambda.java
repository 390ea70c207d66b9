package app.elsato;

import com.norribex.jaltanor.ui.fragment.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Takes a scope value through create and launches two MainFragment$onViewCreated$1 blocks
 * (MainFragmentBlocks) in that same scope.
 */
public final class MainFragmentLaunchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
    public Object L$0;
    public final MainFragment fragment;

    public MainFragmentLaunchLambda(MainFragment mainFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // L$0 is set only on this copy. r casts it to kotlinx.coroutines.CoroutineScope, so an instance made directly by the
        // constructor would pass a null scope.
        MainFragmentLaunchLambda mainFragmentLaunchLambda = new MainFragmentLaunchLambda(this.fragment, continuation);
        mainFragmentLaunchLambda.L$0 = value;
        return mainFragmentLaunchLambda;
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Throws ClassCastException if scope is not a kotlinx.coroutines.CoroutineScope.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((MainFragmentLaunchLambda) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // Block 1 is passed before block 2, and r returns Unit right after both calls.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, MainFragmentBlocksKt.purchaseButtonBlock(this.fragment));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, MainFragmentBlocksKt.restoreTabBlock(this.fragment));
        return Unit.INSTANCE;
    }
}
