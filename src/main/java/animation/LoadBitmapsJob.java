package animation;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.AppUtils;

/**
 * Starts loading the asset bitmaps for paths in the scope it was created with, filling a fresh
 * list.
 */
public final class LoadBitmapsJob extends d7.g_2 implements Function2 {

    public final String[] paths;

    public final EditorViewModel2 owner;

    public Object scope;

    public LoadBitmapsJob(final String[] paths, final EditorViewModel2 owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.paths = paths;
        this.owner = owner;
    }

    // Loads the bitmaps one after another from index n and publishes the list once all are done.
    public static final void loadBitmaps(final String[] array, final EditorViewModel2 editorViewModel2, List<Bitmap> out, int n) {
        // This runs only after every index is done. It publishes the list to layerState, and the
        // list may hold fewer bitmaps than there are paths.
        if (n >= array.length) {
            editorViewModel2.layerState.l(out);
            System.gc();
            return;
        }
        try {
            final Bitmap loadBitmapFromAssets = AppUtils.loadBitmapFromAssets(editorViewModel2.appContext, array[n], null);
            // A path that loads as null is skipped, so indexes in out need not match indexes in
            // array.
            if (loadBitmapFromAssets != null) {
                out.add(loadBitmapFromAssets);
            }
            System.gc();
            // Each path adds one level of recursion, so a long array gives a deep call stack.
            loadBitmaps(array, editorViewModel2, out, n + 1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object scope) {
        final LoadBitmapsJob loadBitmapsJob = new LoadBitmapsJob(this.paths, this.owner, continuation);
        // scope holds the first argument passed to invoke. r casts it to D8.A_2 to launch the
        // loading task.
        loadBitmapsJob.scope = scope;
        return loadBitmapsJob;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LoadBitmapsJob) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        D8.C_2.l((D8.A_2) this.scope, null, 0, new LoadBitmapsTask(this.paths, this.owner, new ArrayList<Bitmap>(), null), 3);
        return Unit.INSTANCE;
    }
}
