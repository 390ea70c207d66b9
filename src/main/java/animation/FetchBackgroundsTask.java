package animation;

import com.norribex.jaltanor.data.model.Background;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Paper, Pattern and Scenes background lists by probing numbered image URLs, then
 * publishes them to statusFlow.
 */
public final class FetchBackgroundsTask extends d7.g_2 implements Function2 {

    public final SplashViewModel owner;

    public FetchBackgroundsTask(final SplashViewModel owner, final b7.a_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final b7.a_2 a(final b7.a_2 continuation, final Object o) {
        return new FetchBackgroundsTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((FetchBackgroundsTask) this.a((b7.a_2) o2, o)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(final Object o) {
        final c7.a_2 coroutine_SUSPENDED = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(o);
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> list2 = new ArrayList<String>();
        final ArrayList<String> list3 = new ArrayList<String>();
        final ArrayList<Background> list4 = new ArrayList<Background>();
        // Probes numbered images until the first one that is not reachable.
        for (int i = 1; ; ++i) {
            final String format = "https://cdn.example/backgrounds/BG/Paper/Image" + i + ".jpg";
            if (!SplashViewModel.isUrlReachable(this.owner, format)) {
                break;
            }
            list.add(format);
            final String string = "https://cdn.example/backgrounds/BG/Pattern/Image" + i + ".jpg";
            if (!SplashViewModel.isUrlReachable(this.owner, string)) {
                break;
            }
            list2.add(string);
            final String string2 = "https://cdn.example/backgrounds/BG/Scenes/Image" + i + ".jpg";
            if (!SplashViewModel.isUrlReachable(this.owner, string2)) {
                break;
            }
            list3.add(string2);
        }
        // All three categories are always published. They are all empty when Paper Image1 is
        // unreachable.
        list4.add(new Background("Paper", list, false, 4, null));
        list4.add(new Background("Pattern", list2, false, 4, null));
        list4.add(new Background("Scenes", list3, false, 4, null));
        this.owner.statusFlow.m(null, list4);
        return Unit.INSTANCE;
    }
}
