/*
 * Loads bitmap frames for an EditorViewModel, as a coroutine body, by calling
 * LoadScaledBitmapPathsJob.loadScaledBitmaps from index 0. LoadScaledBitmapPathsJob launches it
 * with the paths, the template, a fresh looping drawable and its outer CoroutineScope. That scope
 * is kept as a field instead of the one this job's own invoke receives, because the recursion uses
 * it to launch ApplyFramesJob when done.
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

public final class LoadScaledBitmapsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AnimationDrawable $drawable;
    public final TemplateFrame $frame;
    public final String[] $paths;
    /**
     * The outer scope captured at launch; create ignores its own scope argument, so this is the
     * scope the recursion receives.
     */
    public final CoroutineScope $this_updateFrameForEdit;
    public final EditorViewModel $this_updateFrameInEdit;

    public LoadScaledBitmapsJob(String[] strArr, CoroutineScope coroutineScope, EditorViewModel editorViewModel, TemplateFrame templateFrame, AnimationDrawable animationDrawable, Continuation continuation) {
        super(2, continuation);
        this.$paths = strArr;
        this.$this_updateFrameForEdit = coroutineScope;
        this.$this_updateFrameInEdit = editorViewModel;
        this.$frame = templateFrame;
        this.$drawable = animationDrawable;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new LoadScaledBitmapsJob(this.$paths, this.$this_updateFrameForEdit, this.$this_updateFrameInEdit, this.$frame, this.$drawable, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadScaledBitmapsJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Starts at index 0; the recursion handles an empty path array by launching ApplyFramesJob
        // immediately.
        LoadScaledBitmapPathsJob.loadScaledBitmaps(this.$paths, this.$this_updateFrameForEdit, this.$this_updateFrameInEdit, this.$frame, this.$drawable, 0);
        return Unit.INSTANCE;
    }
}
