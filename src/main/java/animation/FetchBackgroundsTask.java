/*
 * A coroutine body that builds three background categories, Paper, Pattern and Scenes, from
 * numbered image URLs on a server and publishes them on the owner's status flow. For each index
 * from 1, it checks the Paper, Pattern and Scenes image in that order with the owner's
 * isUrlReachable. Each category becomes a Background with its URL list and false as the third
 * argument. The three are published together as one list.
 */
package animation;

import com.norribex.jaltanor.data.model.Background;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FetchBackgroundsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final SplashViewModel owner;

    public FetchBackgroundsTask(final SplashViewModel owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new FetchBackgroundsTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((FetchBackgroundsTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        final ArrayList<String> paperImages = new ArrayList<String>();
        final ArrayList<String> patternImages = new ArrayList<String>();
        final ArrayList<String> sceneImages = new ArrayList<String>();
        final ArrayList<Background> backgrounds = new ArrayList<Background>();
        // The server's address: the setting backgrounds.server (a local stand-in), else the code's own.
        final String server = System.getProperty("backgrounds.server", "https://cdn.example/backgrounds");
        // Probes numbered images until the first one that is not reachable.
        for (int i = 1; ; ++i) {
            final String paperImage = server + "/BG/Paper/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(paperImage)) {
                // A failed check at any of the three points ends the whole loop, so the lists
                // differ in length by at most one. If Image3 is reachable for Paper and Pattern
                // but not for Scenes, Paper and Pattern get three URLs and Scenes gets two.
                break;
            }
            paperImages.add(paperImage);
            final String patternImage = server + "/BG/Pattern/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(patternImage)) {
                break;
            }
            patternImages.add(patternImage);
            final String sceneImage = server + "/BG/Scenes/Image" + i + ".jpg";
            if (!this.owner.isUrlReachable(sceneImage)) {
                break;
            }
            sceneImages.add(sceneImage);
        }
        // The categories are added even when their lists are empty. The published list therefore
        // always has three entries, in the order Paper, Pattern, Scenes.
        backgrounds.add(new Background("Paper", paperImages, false));
        backgrounds.add(new Background("Pattern", patternImages, false));
        backgrounds.add(new Background("Scenes", sceneImages, false));
        this.owner.getStatusFlowOut().setValue(backgrounds);
        return Unit.INSTANCE;
    }
}
