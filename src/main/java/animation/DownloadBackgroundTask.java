/*
 * A coroutine body that records the chosen background and its URL on the owning HomeViewModel2. It
 * then downloads the image at that URL and hands the decoded bitmap to saveBitmap. The constructor
 * captures the owner, the background and the url. create copies them onto a new continuation, and
 * invoke runs that copy at once.
 */
package animation;

import android.graphics.BitmapFactory;

import com.norribex.jaltanor.data.model.Background;

import java.io.IOException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadBackgroundTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final HomeViewModel2 owner;

    public final Background background;

    public final String url;

    public DownloadBackgroundTask(final HomeViewModel2 owner, final Background background, final String url, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.background = background;
        this.url = url;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new DownloadBackgroundTask(this.owner, this.background, this.url, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((DownloadBackgroundTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The background and the URL are published before the download starts, so both stay set
        // even when the fetch fails.
        this.owner.getErrorStateFlow().setValue(this.background);
        this.owner.getTextStateFlow().setValue(this.url);
        try {
            // decodeStream returns null for data it cannot decode, and that null goes on to
            // saveBitmap. An IOException while connecting or reading skips saveBitmap entirely.
            this.owner.saveBitmap(BitmapFactory.decodeStream(new URL(this.url).openConnection().getInputStream()));
        }
        catch (IOException ex) {}
        return Unit.INSTANCE;
    }
}
