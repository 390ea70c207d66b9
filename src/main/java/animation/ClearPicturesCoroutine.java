/*
 * Deletes every entry directly inside the app's external Pictures directory, as a coroutine body
 * bound to one CanvasViewModel. create builds a fresh instance holding the same view model, invoke
 * runs that instance's invokeSuspend at once, and invokeSuspend does all the file work in one pass
 * without suspending.
 */
package animation;

import android.os.Environment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearPicturesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final CanvasViewModel viewModel;

    public ClearPicturesCoroutine(CanvasViewModel canvasViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ClearPicturesCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ClearPicturesCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any file is touched.
        kotlin.ResultKt.throwOnFailure(result);
        File externalFilesDir = this.viewModel.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // deleted.
        if (externalFilesDir != null) {
            // listFiles returns null on an I/O error. Each delete result is ignored, and a
            // non-empty subdirectory stays in place.
            File[] files = externalFilesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
