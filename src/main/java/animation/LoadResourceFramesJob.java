/*
 * Builds a looping AnimationDrawable from a fixed set of 25 drawable resources and publishes it
 * through a FlowViewModel's state flow. invokeSuspend clears the view model's items, creates the
 * drawable and launches AddAnimationFramesJob in its own scope, and that job calls the static
 * loadResourceFrames here from index 0. Each step looks up one resource by a built name, adds it
 * to items and as a frame, then recurses, so items and frames end in the same order.
 */
package animation;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LoadResourceFramesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $framesPerSecond;
    public final FlowViewModel $this_generateResourceFrames;
    /**
     * The CoroutineScope handed to create, kept so invokeSuspend can launch the frame-adding child
     * in it.
     */
    public Object L$0;

    public LoadResourceFramesJob(FlowViewModel flowViewModel, int framesPerSecond, Continuation continuation) {
        super(2, continuation);
        this.$this_generateResourceFrames = flowViewModel;
        this.$framesPerSecond = framesPerSecond;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        LoadResourceFramesJob loadResourceFramesJob = new LoadResourceFramesJob(this.$this_generateResourceFrames, this.$framesPerSecond, completion);
        loadResourceFramesJob.L$0 = obj;
        return loadResourceFramesJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadResourceFramesJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        FlowViewModel flowViewModel = this.$this_generateResourceFrames;
        // Clearing first keeps items from holding frames of an earlier run.
        flowViewModel.getItems().clear();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        // Launched without waiting; the drawable is published later, at the end of
        // loadResourceFrames.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAnimationFramesJob(flowViewModel, animationDrawable, this.$framesPerSecond, null));
        return Unit.INSTANCE;
    }

    // Adds the bundled frame drawables one at a time, recursing until all 25 are added, then publishes the animation.
    public static final void loadResourceFrames(FlowViewModel flowViewModel, AnimationDrawable animationDrawable, int framesPerSecond, int index) {
        // Indices 0 to 24 each try to add a frame and index 25 publishes; the count is fixed here,
        // not taken from the resources.
        if (index >= 25) {
            flowViewModel.getStateFlow().setValue(animationDrawable);
            return;
        }
        try {
            Resources resources = flowViewModel.getContext().getResources();
            // Indices below 10 get a leading zero: index 3 gives frame_03_delay_1s and index 12
            // gives frame_12_delay_1s.
            String name = "frame_" + (index < 10 ? "0" + index : Integer.valueOf(index)) + "_delay_1s";
            // getIdentifier returns 0 when no such drawable exists in the app's package, and
            // getDrawable then throws, which ends the walk in the catch below.
            int identifier = resources.getIdentifier(name, "drawable", flowViewModel.getContext().getPackageName());
            Drawable drawableCompat = ResourcesCompat.getDrawable(resources, identifier, null);
            if (drawableCompat != null) {
                flowViewModel.getItems().add(drawableCompat);
                // At 10 fps each frame lasts 1000 / 10 = 100 ms; integer division drops any
                // remainder.
                animationDrawable.addFrame(drawableCompat, 1000 / framesPerSecond);
            }
            // Requests a garbage collection after each frame, before the next drawable is loaded.
            System.gc();
            loadResourceFrames(flowViewModel, animationDrawable, framesPerSecond, index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
