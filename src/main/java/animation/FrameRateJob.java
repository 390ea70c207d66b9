/*
 * Navigates from an EditorViewModel to the frame destination for one TemplateFrame, as a coroutine
 * body. The navigation action is built from the template's default frame rate together with the
 * template itself, so the destination receives both.
 */
package animation;

import app.elsato.ActionMainToFrame;

import com.norribex.jaltanor.data.model.TemplateFrame;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FrameRateJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EditorViewModel $this_updateFrameRate;
    /**
     * The template whose default rate and data are passed on; the $1 suffix only separates it from
     * the view model field.
     */
    public final TemplateFrame $this_updateFrameRate$1;

    public FrameRateJob(EditorViewModel editorViewModel, TemplateFrame templateFrame, Continuation continuation) {
        super(2, continuation);
        this.$this_updateFrameRate = editorViewModel;
        this.$this_updateFrameRate$1 = templateFrame;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new FrameRateJob(this.$this_updateFrameRate, this.$this_updateFrameRate$1, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FrameRateJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        TemplateFrame templateFrame = this.$this_updateFrameRate$1;
        // getFpsDefault is read when the job runs, not when it is created, so the action carries
        // the template's rate as of that moment.
        this.$this_updateFrameRate.navigate(new ActionMainToFrame(templateFrame.getFpsDefault(), templateFrame));
        return Unit.INSTANCE;
    }
}
