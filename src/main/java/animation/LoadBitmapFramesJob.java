/*
 * Loads asset bitmaps for a TemplateFrame into an AnimationDrawable for a FlowViewModel, as a
 * coroutine body. LoadPathBitmapsJob launches it with the template's frame paths and a new looping
 * drawable, and invokeSuspend starts LoadPathBitmapsJob.loadBitmapFrames at index 0, which adds a
 * frame per loadable path and then publishes the drawable through the view model's state flow.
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

public final class LoadBitmapFramesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AnimationDrawable $drawable;
    public final TemplateFrame $frame;
    /**
     * Asset paths, one per frame, in playback order; never null here because the launcher returns
     * early on a null list.
     */
    public final String[] $paths;
    public final FlowViewModel $this_getScaledBitmaps;

    public LoadBitmapFramesJob(String[] strArr, FlowViewModel flowViewModel, AnimationDrawable animationDrawable, TemplateFrame templateFrame, Continuation continuation) {
        super(2, continuation);
        this.$paths = strArr;
        this.$this_getScaledBitmaps = flowViewModel;
        this.$drawable = animationDrawable;
        this.$frame = templateFrame;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new LoadBitmapFramesJob(this.$paths, this.$this_getScaledBitmaps, this.$drawable, this.$frame, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadBitmapFramesJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Starts the recursion at index 0; an empty path array publishes an empty drawable at
        // once.
        LoadPathBitmapsJob.loadBitmapFrames(this.$paths, this.$this_getScaledBitmaps, this.$drawable, this.$frame, 0);
        return Unit.INSTANCE;
    }
}
