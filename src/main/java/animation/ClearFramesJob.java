/*
 * Empties an EditorViewModel's selection and then refreshes its state, as a coroutine body. The
 * clear comes first so that EditorViewModel.updateState, called statically with the same view
 * model, runs against an empty selected-items collection.
 */
package animation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearFramesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EditorViewModel $this_clearFrames;

    public ClearFramesJob(EditorViewModel editorViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_clearFrames = editorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ClearFramesJob(this.$this_clearFrames, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ClearFramesJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed incoming result; otherwise the body runs to the end without
        // suspending.
        ResultKt.throwOnFailure(result);
        this.$this_clearFrames.getSelectedItems().clear();
        EditorViewModel.updateState(this.$this_clearFrames);
        return Unit.INSTANCE;
    }
}
