/*
 * A coroutine body that makes the owning BackgroundSource navigate with a new SplashToMainAction.
 * It keeps only the owner. create copies that owner onto a new continuation, and invoke runs the
 * copy at once with Unit.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.elsato.SplashToMainAction;

public final class ConfigLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final BackgroundSource owner;

    public ConfigLoadTask(final BackgroundSource owner, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        return new ConfigLoadTask(this.owner, continuation);
    }

    @Override
    public final Object invoke(final kotlinx.coroutines.CoroutineScope scope, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((ConfigLoadTask) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Any failure carried in the resumed result is thrown here, before the action is built, so
        // in that case navigate is not called.
        kotlin.ResultKt.throwOnFailure(result);
        final SplashToMainAction action = new SplashToMainAction();
        this.owner.navigate(action);
        return Unit.INSTANCE;
    }
}
