/*
 * Builds a looping AnimationDrawable from asset image paths for an EditorViewModel and, once every
 * path has been tried, hands it on by launching ApplyFramesJob. invokeSuspend creates the drawable
 * and launches LoadScaledBitmapsJob, passing its own scope along, because the static
 * loadScaledBitmaps here needs that scope to launch ApplyFramesJob at the end of its recursion.
 * Unlike the FlowViewModel loaders it keeps no items list and clears nothing, so frames exist only
 * inside the drawable.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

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

public final class LoadScaledBitmapPathsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TemplateFrame $frame;
    public final String[] $paths;
    public final EditorViewModel $this_getScaledBitmap;
    /**
     * The scope given to create; it is both the launch scope here and the one forwarded to the
     * child.
     */
    public Object L$0;

    public LoadScaledBitmapPathsJob(String[] strArr, EditorViewModel editorViewModel, TemplateFrame templateFrame, Continuation continuation) {
        super(2, continuation);
        this.$paths = strArr;
        this.$this_getScaledBitmap = editorViewModel;
        this.$frame = templateFrame;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation completion) {
        LoadScaledBitmapPathsJob loadScaledBitmapPathsJob = new LoadScaledBitmapPathsJob(this.$paths, this.$this_getScaledBitmap, this.$frame, completion);
        loadScaledBitmapPathsJob.L$0 = obj;
        return loadScaledBitmapPathsJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadScaledBitmapPathsJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        String[] strArr = this.$paths;
        // The scope is passed explicitly, so ApplyFramesJob is later launched in this outer scope,
        // not in the child's own.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadScaledBitmapsJob(strArr, coroutineScope, this.$this_getScaledBitmap, this.$frame, animationDrawable, null));
        return Unit.INSTANCE;
    }

    // Adds one bitmap frame per path, recursing through the list; once all are added the frames are applied.
    public static final void loadScaledBitmaps(String[] strArr, CoroutineScope coroutineScope, EditorViewModel editorViewModel, TemplateFrame templateFrame, AnimationDrawable animationDrawable, int i) {
        // With two paths the calls run i = 0, 1 and the call with i = 2 launches ApplyFramesJob;
        // an empty array launches it at once with an empty drawable.
        if (i >= strArr.length) {
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFramesJob(editorViewModel, templateFrame, animationDrawable, null));
            return;
        }
        try {
            // Below API level 26 the loader gets 2 as its third argument; from 26 on it gets null.
            Integer countInSample = Build.VERSION.SDK_INT < 26 ? Integer.valueOf(2) : null;
            Bitmap bitmapFromAssets = AppUtils.INSTANCE.loadBitmapFromAssets(editorViewModel.getContext(), strArr[i], countInSample);
            // A null bitmap adds no frame, so the drawable can hold fewer frames than there are
            // paths.
            if (bitmapFromAssets != null) {
                // Duration per frame is 1000 / fpsDefault, e.g. 15 fps gives 66 ms.
                animationDrawable.addFrame(new BitmapDrawable(editorViewModel.getContext().getResources(), bitmapFromAssets), 1000 / templateFrame.getFpsDefault());
            }
            // Requests a garbage collection between bitmaps.
            System.gc();
            loadScaledBitmaps(strArr, coroutineScope, editorViewModel, templateFrame, animationDrawable, i + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
