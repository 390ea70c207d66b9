/*
 * Rebuilds an AnimationDrawable from the drawables already held in a FlowViewModel's items and
 * publishes it through the view model's state flow. Each item becomes one frame, in iteration
 * order, lasting 1000 / framesPerSecond milliseconds. If a NullPointerException occurs while
 * building, the flow is set to null instead.
 */
package animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

public final class BuildAnimationJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $framesPerSecond;
    public final FlowViewModel $this_updateFrameForView;

    public BuildAnimationJob(FlowViewModel flowViewModel, int framesPerSecond, Continuation continuation) {
        super(2, continuation);
        this.$this_updateFrameForView = flowViewModel;
        this.$framesPerSecond = framesPerSecond;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new BuildAnimationJob(this.$this_updateFrameForView, this.$framesPerSecond, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BuildAnimationJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        try {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            Iterator<Drawable> it = this.$this_updateFrameForView.getItems().iterator();
            while (it.hasNext()) {
                // Integer division: at 12 fps each frame lasts 1000 / 12 = 83 ms, so
                // framesPerSecond must not be zero.
                animationDrawable.addFrame(it.next(), 1000 / this.$framesPerSecond);
            }
            // Publishing happens only after every item is added, so the flow never holds a partly
            // filled drawable from this job.
            this.$this_updateFrameForView.getStateFlow().setValue(animationDrawable);
        } catch (NullPointerException e) {
            e.printStackTrace();
            this.$this_updateFrameForView.getStateFlow().setValue(null);
        }
        return Unit.INSTANCE;
    }
}
