/*
 * Loads the bundled resource frames into a given AnimationDrawable for a FlowViewModel, as a
 * coroutine body. LoadResourceFramesJob launches it with a fresh looping drawable, and
 * invokeSuspend passes the view model, drawable and frame rate to
 * LoadResourceFramesJob.loadResourceFrames starting at index 0, which fills the drawable and then
 * publishes it.
 */
package animation;

import android.graphics.drawable.AnimationDrawable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AddAnimationFramesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AnimationDrawable $drawable;
    public final int $framesPerSecond;
    public final FlowViewModel $this_generateAnimationFrames;

    public AddAnimationFramesJob(FlowViewModel flowViewModel, AnimationDrawable animationDrawable, int framesPerSecond, Continuation continuation) {
        super(2, continuation);
        this.$this_generateAnimationFrames = flowViewModel;
        this.$drawable = animationDrawable;
        this.$framesPerSecond = framesPerSecond;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new AddAnimationFramesJob(this.$this_generateAnimationFrames, this.$drawable, this.$framesPerSecond, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((AddAnimationFramesJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the incoming result carries a failure, before any frame is touched; the
        // suspended marker above is unused because the body never suspends.
        ResultKt.throwOnFailure(result);
        LoadResourceFramesJob.loadResourceFrames(this.$this_generateAnimationFrames, this.$drawable, this.$framesPerSecond, 0);
        return Unit.INSTANCE;
    }
}
