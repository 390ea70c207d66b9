package animation;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.state.FileError;
import app.state.FileLoading;
import app.state.FileSuccess;

/**
 * Encodes frames into an mp4 in the app's movies folder and reports the outcome through
 * messageState.
 */
public final class ExportVideoTask extends d7.g_2 implements Function2 {

    public final EditorViewModel2 owner;

    public final String name;

    public final List<Bitmap> frames;

    public ExportVideoTask(final EditorViewModel2 owner, final String name, final List<Bitmap> frames, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.frames = frames;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new ExportVideoTask(this.owner, this.name, this.frames, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ExportVideoTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        // FileLoading is posted first. The task then ends with FileSuccess, or with FileError if
        // any Exception is thrown.
        this.owner.messageState.l(FileLoading.INSTANCE);
        // Dots and spaces become underscores, so "my.clip v2" gives "my_clip_v2.mp4".
        final String j = kotlin.text.s_2.j(this.name, ".", "_");
        final File externalFilesDir = this.owner.appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        final File file = new File(externalFilesDir, kotlin.text.s_2.j(j, " ", "_") + ".mp4");
        t9.a_2 channelHolder = null;
        try {
            final FileChannel channel = new FileOutputStream(file.getAbsolutePath()).getChannel();
            channelHolder = new t9.a_2();
            channelHolder.b = channel;
            final C1.f_2 encoder = new C1.f_2(channelHolder, new v9.d_2(15, 1));
            // Frames are written in list order. An empty list still leads to FileSuccess if the
            // encoder does not throw.
            for (final Bitmap frame : this.frames) {
                encoder.b(frame);
            }
            encoder.d();
            // FileSuccess carries the unmodified name, not the underscored file name.
            this.owner.messageState.m(null, new FileSuccess(file, this.name));
        }
        catch (Exception ex) {
            this.owner.messageState.m(null, new FileError("error: " + ex.getMessage()));
        }
        finally {
            // channelHolder is set only after the stream opens, so a failed open leaves nothing to
            // close. Errors from close are dropped.
            if (channelHolder != null) {
                try {
                    channelHolder.close();
                }
                catch (IOException ex2) {}
            }
        }
        return Unit.INSTANCE;
    }
}
