/*
 * Has an EditorViewModel handle the first entry of its history, as a coroutine body. The history's
 * head is read when the job runs rather than when it is created, and it goes straight to
 * handleFrame with no check here.
 */
package animation;

import com.norribex.jaltanor.data.model.TemplateFrame;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowFirstFrameJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EditorViewModel $this_showFirstFrame;

    public ShowFirstFrameJob(EditorViewModel editorViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_showFirstFrame = editorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ShowFirstFrameJob(this.$this_showFirstFrame, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ShowFirstFrameJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        EditorViewModel editorViewModel = this.$this_showFirstFrame;
        // Reads the first history entry through peekFirst and passes it to handleFrame; nothing
        // else in the history is touched here.
        editorViewModel.handleFrame(editorViewModel.getHistory().peekFirst());
        return Unit.INSTANCE;
    }
}
