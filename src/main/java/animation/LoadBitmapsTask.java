package animation;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the recursive asset load from index 0 and fills the list that LoadBitmapsJob passes in.
 */
public final class LoadBitmapsTask extends d7.g_2 implements Function2 {

    public final String[] paths;

    public final EditorViewModel2 owner;

    public final List<Bitmap> bitmaps;

    public LoadBitmapsTask(final String[] paths, final EditorViewModel2 owner, final List<Bitmap> bitmaps, final b7.a_2 continuation) {
        super(2, continuation);
        this.paths = paths;
        this.owner = owner;
        this.bitmaps = bitmaps;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new LoadBitmapsTask(this.paths, this.owner, this.bitmaps, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LoadBitmapsTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        // Starting at 0 loads every path. The bitmaps list should be empty, as LoadBitmapsJob
        // makes it, or its old entries stay at the front.
        LoadBitmapsJob.loadBitmaps(this.paths, this.owner, this.bitmaps, 0);
        return Unit.INSTANCE;
    }
}
