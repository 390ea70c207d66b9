package app.elsato;

import animation.MovieViewModel;
import animation.ScanMoviesLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelLoader extends d7.g_2 implements Function2 {
    public final MovieFragment owner;
    /**
     * Set only by a(); stays null on an instance built directly by the constructor.
     */
    public Object scope;

    public ViewModelLoader(MovieFragment movieFragment, b7.a_2 continuation) {
        super(2, continuation);
        owner = movieFragment;
    }

    @Override public final Object r(Object resultObj) {
        c7.a_2 singletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(resultObj);
        D8.A_2 coroutineScope = (D8.A_2) scope;

        MovieViewModel viewModel = owner.getViewModel();
        // Throws NullPointerException here when the fragment returns no view model, before
        // anything is started.
        viewModel.getClass();

        // The scan runs in the view model's own scope, not the caller's
        D8.C_2.l(androidx.lifecycle.Z_2.i(viewModel), D8.M_2.b, 0,
                new ScanMoviesLambda(viewModel, null), 2);

        // The project-state collector is tied to the received scope, so it is not kept alive by
        // the view model's scope.
        D8.C_2.l(coroutineScope, null, 0, new ProjectStateCollector2(owner, null), 3);
        return Unit.INSTANCE;
    }

    @Override public final b7.a_2 a(b7.a_2 continuation, Object scope) {
        // A fresh copy per call keeps each invocation's scope separate.
        ViewModelLoader s = new ViewModelLoader(owner, continuation);
        s.scope = scope;
        return s;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        D8.A_2 coroutineScope = (D8.A_2) p1;
        return ((ViewModelLoader) a((b7.a_2) p2, coroutineScope)).r(Unit.INSTANCE);
    }
}
