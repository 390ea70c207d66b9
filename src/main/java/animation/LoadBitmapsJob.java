/*
 * A coroutine body that starts loading asset bitmaps for an EditorViewModel2, plus the recursive
 * loader that does the work. create saves its first argument in scope. invokeSuspend then launches
 * a LoadBitmapsTask in that scope with the paths, the owner and a new empty list, and returns
 * without waiting for it. That task calls loadBitmaps from index 0.
 */
package animation;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.AppUtils;

public final class LoadBitmapsJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final String[] paths;

    public final EditorViewModel2 owner;

    public Object scope;

    public LoadBitmapsJob(final String[] paths, final EditorViewModel2 owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.paths = paths;
        this.owner = owner;
    }

    // Loads the bitmaps one after another from index n and publishes the list once all are done.
    public static final void loadBitmaps(final String[] array, final EditorViewModel2 editorViewModel2, List<Bitmap> out, int n) {
        // This is the base case, and it is also reached at once for an empty paths array. With
        // three paths, the calls run for n = 0, 1 and 2 and publish at n = 3.
        if (n >= array.length) {
            ((kotlinx.coroutines.flow.MutableStateFlow) editorViewModel2.getLayerStateFlow()).setValue(out);
            System.gc();
            return;
        }
        try {
            final Bitmap loadBitmapFromAssets = AppUtils.INSTANCE.loadBitmapFromAssets(editorViewModel2.getAppContext(), array[n], null);
            // Paths that load to null are skipped, so the published list can be shorter than paths
            // and its indices need not match the path indices.
            if (loadBitmapFromAssets != null) {
                out.add(loadBitmapFromAssets);
            }
            System.gc();
            loadBitmaps(array, editorViewModel2, out, n + 1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object scope, final kotlin.coroutines.Continuation continuation) {
        final LoadBitmapsJob loadBitmapsJob = new LoadBitmapsJob(this.paths, this.owner, continuation);
        // scope holds the first argument passed to invoke. invokeSuspend casts it to CoroutineScope to launch the
        // loading task.
        loadBitmapsJob.scope = scope;
        return loadBitmapsJob;
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((LoadBitmapsJob) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadBitmapsTask(this.paths, this.owner, new ArrayList<Bitmap>(), null));
        return Unit.INSTANCE;
    }
}
