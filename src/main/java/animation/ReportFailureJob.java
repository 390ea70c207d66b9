/*
 * Clears a FlowViewModel's published animation by setting its state flow to null, as a coroutine
 * body. Null is the same value BuildAnimationJob publishes on a NullPointerException, so observers
 * of the flow see both cases alike.
 */
package animation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportFailureJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FlowViewModel $this_reportFailure;

    public ReportFailureJob(FlowViewModel flowViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_reportFailure = flowViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ReportFailureJob(this.$this_reportFailure, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ReportFailureJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Only the flow value changes; the view model's items are left as they are.
        this.$this_reportFailure.getStateFlow().setValue(null);
        return Unit.INSTANCE;
    }
}
