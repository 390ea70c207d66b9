/*
 * Gives a template frame its loaded animation, then adds the frame to the editor view model's
 * pending items. invoke builds a fresh instance bound to the caller's continuation and runs the
 * body once, with no suspension.
 */
package animation;

import android.graphics.drawable.AnimationDrawable;

import com.norribex.jaltanor.data.model.TemplateFrame;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that gives the template its loaded animation and marks the template as loaded.
 */
public final class ApplyFramesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AnimationDrawable $drawable;
    public final TemplateFrame $frame;
    public final EditorViewModel $this_applyFrames;

    public ApplyFramesJob(EditorViewModel editorViewModel, TemplateFrame templateFrame, AnimationDrawable animationDrawable, Continuation continuation) {
        // The 2 is the arity of the (scope, continuation) function this body implements.
        super(2, continuation);
        this.$this_applyFrames = editorViewModel;
        this.$frame = templateFrame;
        this.$drawable = animationDrawable;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        // The new instance carries the same view model, frame and drawable, bound to the given
        // completion.
        return new ApplyFramesJob(this.$this_applyFrames, this.$frame, this.$drawable, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ApplyFramesJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, so a failed start changes nothing.
        ResultKt.throwOnFailure(result);
        this.$frame.setAnimation(this.$drawable);
        // The frame is added only after its animation is set, so whatever reads the pending items
        // sees it animated.
        this.$this_applyFrames.getPendingItems().add(this.$frame);
        return Unit.INSTANCE;
    }
}
