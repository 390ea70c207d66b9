/*
 * A coroutine body that encodes a list of bitmaps into an MP4 in the app's external movies folder
 * and reports progress through the owner's message state. It first posts FileLoading and builds
 * the file name from name. It then opens a channel on the file and feeds each frame, in list
 * order, to a jcodec AndroidSequenceEncoder. On success it posts FileSuccess with the original
 * name and the file; any exception posts FileError with the exception's message. The channel
 * wrapper is closed in finally whenever it was created.
 */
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

public final class ExportVideoTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final EditorViewModel2 owner;

    public final String name;

    public final List<Bitmap> frames;

    public ExportVideoTask(final EditorViewModel2 owner, final String name, final List<Bitmap> frames, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.frames = frames;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new ExportVideoTask(this.owner, this.name, this.frames, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ExportVideoTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.owner.getMessageState().setValue(FileLoading.INSTANCE);
        // Dots here, and spaces on the next use, become underscores. For example, the name "my
        // clip.v2" gives the file my_clip_v2.mp4.
        final String j = this.name.replace(".", "_");
        final File externalFilesDir = this.owner.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        final File file = new File(externalFilesDir, j.replace(" ", "_") + ".mp4");
        org.jcodec.common.io.FileChannelWrapper channelHolder = null;
        try {
            final FileChannel channel = new FileOutputStream(file.getAbsolutePath()).getChannel();
            channelHolder = new org.jcodec.common.io.FileChannelWrapper(channel);
            // Rational(15, 1) sets 15 frames per second, so a list of 30 frames makes a two-second
            // video.
            final org.jcodec.api.android.AndroidSequenceEncoder encoder = new org.jcodec.api.android.AndroidSequenceEncoder(channelHolder, new org.jcodec.common.model.Rational(15, 1));
            for (final Bitmap frame : this.frames) {
                encoder.encodeImage(frame);
            }
            // finish runs after the last frame to complete the MP4, and FileSuccess is posted only
            // after it returns.
            encoder.finish();
            this.owner.getMessageState().setValue(new FileSuccess(this.name, file));
        }
        catch (Exception ex) {
            this.owner.getMessageState().setValue(new FileError("error: " + ex.getMessage()));
        }
        finally {
            // The holder is still null if opening the output stream threw, and then nothing is
            // closed. Errors from close are ignored.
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
