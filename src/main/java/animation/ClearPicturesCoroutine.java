package animation;

import android.os.Environment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deletes the direct entries of the app's external Pictures directory.
 */
public final class ClearPicturesCoroutine extends d7.g_2 implements Function2 {

    public final CanvasViewModel viewModel;

    public ClearPicturesCoroutine(CanvasViewModel canvasViewModel, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = canvasViewModel;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        return new ClearPicturesCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearPicturesCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        // Both the directory and its listing can be null, and either case skips deletion.
        File externalFilesDir = this.viewModel.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFilesDir != null) {
            File[] files = externalFilesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only direct entries are deleted. Failed deletes are ignored, and non-empty
                    // subdirectories remain.
                    file.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
