package animation;

import com.norribex.jaltanor.data.model.Background;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Paper, Pattern and Scenes background lists by probing numbered image URLs, then
 * publishes them to statusFlow.
 */
public final class FetchBackgroundsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final SplashViewModel owner;

    public FetchBackgroundsTask(final SplashViewModel owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new FetchBackgroundsTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope o, final kotlin.coroutines.Continuation<? super Unit> o2) {
        return ((FetchBackgroundsTask) this.create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Object coroutine_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(o);
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> list2 = new ArrayList<String>();
        final ArrayList<String> list3 = new ArrayList<String>();
        final ArrayList<Background> list4 = new ArrayList<Background>();
        // The server's address: the setting backgrounds.server (a local stand-in), else the code's own.
        final String server = System.getProperty("backgrounds.server", "https://cdn.example/backgrounds");
        // Probes numbered images until the first one that is not reachable.
        for (int i = 1; ; ++i) {
            final String format = server + "/BG/Paper/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(format)) {
                break;
            }
            list.add(format);
            final String string = server + "/BG/Pattern/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(string)) {
                break;
            }
            list2.add(string);
            final String string2 = server + "/BG/Scenes/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(string2)) {
                break;
            }
            list3.add(string2);
        }
        // All three categories are always published. They are all empty when Paper Image1 is
        // unreachable.
        list4.add(new Background("Paper", list, false));
        list4.add(new Background("Pattern", list2, false));
        list4.add(new Background("Scenes", list3, false));
        this.owner.getStatusFlowOut().setValue(list4);
        return Unit.INSTANCE;
    }
}
