package animation;

import android.graphics.BitmapFactory;

import com.norribex.jaltanor.data.model.Background;

import java.io.IOException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Records the chosen background and url, then downloads the image and passes it to saveBitmap.
 */
public final class DownloadBackgroundTask extends d7.g_2 implements Function2 {

    public final HomeViewModel2 owner;

    public final Background background;

    public final String url;

    public DownloadBackgroundTask(final HomeViewModel2 owner, final Background background, final String url, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.background = background;
        this.url = url;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new DownloadBackgroundTask(this.owner, this.background, this.url, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((DownloadBackgroundTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        // Both states are set before the download, so they hold the new values even when the
        // download throws.
        this.owner.errorState.l(this.background);
        this.owner.textState.l(this.url);
        try {
            this.owner.saveBitmap(BitmapFactory.decodeStream(new URL(this.url).openConnection().getInputStream()));
        }
        catch (IOException ex) {}
        return Unit.INSTANCE;
    }
}
