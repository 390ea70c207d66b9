/*
 * Loads a TemplateFrame's asset images into a new looping AnimationDrawable for a FlowViewModel
 * and publishes it. invokeSuspend clears the view model's items, reads the frame's path list and
 * launches LoadBitmapFramesJob in the scope it received. That job calls the static
 * loadBitmapFrames here, which walks the paths by recursion, adding each decoded bitmap both as a
 * frame and to items, and finally sets the state flow. A null path list stops the work right after
 * the clear, leaving the flow untouched.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import app.ui.AppUtils;

import com.norribex.jaltanor.data.model.TemplateFrame;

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

public final class LoadPathBitmapsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TemplateFrame $frame;
    public final FlowViewModel $this_loadBitmapFrames;
    /**
     * Holds the CoroutineScope given to create, which invokeSuspend uses to launch the child job.
     */
    public Object L$0;

    public LoadPathBitmapsJob(FlowViewModel flowViewModel, TemplateFrame templateFrame, Continuation continuation) {
        super(2, continuation);
        this.$this_loadBitmapFrames = flowViewModel;
        this.$frame = templateFrame;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        LoadPathBitmapsJob loadPathBitmapsJob = new LoadPathBitmapsJob(this.$this_loadBitmapFrames, this.$frame, completion);
        // invoke passes the scope as obj, so this assignment is how the scope reaches
        // invokeSuspend.
        loadPathBitmapsJob.L$0 = obj;
        return loadPathBitmapsJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadPathBitmapsJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Items are cleared before the null check, so even a template without paths leaves items
        // empty.
        this.$this_loadBitmapFrames.getItems().clear();
        String[] pathFramesList = this.$frame.getPathFramesList();
        if (pathFramesList == null) {
            return Unit.INSTANCE;
        }
        TemplateFrame templateFrame = this.$frame;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        // The child runs in this scope with no added context elements, and this job returns
        // without waiting for it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBitmapFramesJob(pathFramesList, this.$this_loadBitmapFrames, animationDrawable, templateFrame, null));
        return Unit.INSTANCE;
    }

    // Adds one bitmap frame per path, recursing through the list, then publishes the animation.
    public static final void loadBitmapFrames(String[] strArr, FlowViewModel flowViewModel, AnimationDrawable animationDrawable, TemplateFrame templateFrame, int i) {
        // Base case: with 3 paths the calls run i = 0, 1, 2, and the call with i = 3 publishes the
        // drawable.
        if (i >= strArr.length) {
            flowViewModel.getStateFlow().setValue(animationDrawable);
            return;
        }
        try {
            Bitmap loadBitmapFromAssets = AppUtils.INSTANCE.loadBitmapFromAssets(flowViewModel.getContext(), strArr[i], null);
            // A path whose bitmap comes back null is skipped, so frames and items may be fewer
            // than paths but stay in the same order.
            if (loadBitmapFromAssets != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(flowViewModel.getContext().getResources(), loadBitmapFromAssets);
                // Frame duration comes from the template's default rate, e.g. 24 fps gives 1000 /
                // 24 = 41 ms; a rate of zero throws and ends the walk in the catch below.
                animationDrawable.addFrame(bitmapDrawable, 1000 / templateFrame.getFpsDefault());
                flowViewModel.getItems().add(bitmapDrawable);
            }
            loadBitmapFrames(strArr, flowViewModel, animationDrawable, templateFrame, i + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
