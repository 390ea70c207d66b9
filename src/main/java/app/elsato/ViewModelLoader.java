/*
 * Coroutine body that, once invoked with a scope, starts the owner's movie scan through its view
 * model and then launches one child coroutine in that scope running projectStateCollector2 for the
 * owner. invoke copies the loader through create to hold the scope before running the body.
 */
package app.elsato;

import animation.MovieViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MovieFragment owner;
    /**
     * Set only by create; the constructor-built instance keeps it null.
     */
    public Object scope;

    public ViewModelLoader(MovieFragment movieFragment, Continuation continuation) {
        super(2, continuation);
        owner = movieFragment;
    }

    @Override public final Object invokeSuspend(Object resultObj) {
        kotlin.ResultKt.throwOnFailure(resultObj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;

        MovieViewModel viewModel = owner.getViewModel();
        // Throws NullPointerException when getViewModel returns null, so neither the scan nor the
        // launch happens.
        viewModel.getClass();

        // The scan runs in the view model's own scope, not the caller's
        viewModel.scanMovies();

        // Launched after scanMovies returns, and not awaited before Unit is returned.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ProjectStateCollector2Kt.projectStateCollector2(owner, continuation));
        return Unit.INSTANCE;
    }

    @Override public final Continuation create(Object scope, Continuation continuation) {
        ViewModelLoader s = new ViewModelLoader(owner, continuation);
        s.scope = scope;
        return s;
    }

    @Override public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        CoroutineScope coroutineScope = p1;
        return ((ViewModelLoader) create(coroutineScope, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
