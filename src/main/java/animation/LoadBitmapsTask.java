/*
 * A coroutine body that runs LoadBitmapsJob.loadBitmaps over its paths, filling the list it was
 * given and letting that method publish it to the owner. create passes the same list object into
 * every copy, so all copies share one list. LoadBitmapsJob launches this task with a new empty
 * list.
 */
package animation;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadBitmapsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final String[] paths;

    public final EditorViewModel2 owner;

    public final List<Bitmap> bitmaps;

    public LoadBitmapsTask(final String[] paths, final EditorViewModel2 owner, final List<Bitmap> bitmaps, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.paths = paths;
        this.owner = owner;
        this.bitmaps = bitmaps;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new LoadBitmapsTask(this.paths, this.owner, this.bitmaps, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((LoadBitmapsTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Starting at index 0 makes the loader walk the whole paths array, one path per recursive
        // call.
        LoadBitmapsJob.loadBitmaps(this.paths, this.owner, this.bitmaps, 0);
        return Unit.INSTANCE;
    }
}
