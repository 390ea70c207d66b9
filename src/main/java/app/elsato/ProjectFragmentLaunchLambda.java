/*
 * Acts as a two-argument function. invoke stores its scope in a fresh copy through a and runs r on
 * that copy. r passes the result to X6.n_2.b and then hands six ProjectFragment$onViewCreated$1
 * blocks, numbered 1 to 6, to D8.C_2.l, one call each, all built for the same fragment and all
 * given the same scope.
 */
package app.elsato;

import com.norribex.jaltanor.ui.fragment.ProjectFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProjectFragmentLaunchLambda extends d7.g_2 implements Function2 {
    public Object L$0;
    public final ProjectFragment fragment;

    public ProjectFragmentLaunchLambda(ProjectFragment projectFragment, b7.a_2 continuation) {
        super(2, continuation);
        this.fragment = projectFragment;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        ProjectFragmentLaunchLambda projectFragmentLaunchLambda = new ProjectFragmentLaunchLambda(this.fragment, continuation);
        // Only this copy carries the scope. r reads L$0 and would pass null for an instance built
        // directly by the constructor.
        projectFragmentLaunchLambda.L$0 = value;
        return projectFragmentLaunchLambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        D8.A_2 coroutineScope = (D8.A_2) scope;
        return ((ProjectFragmentLaunchLambda) a((b7.a_2) continuation, coroutineScope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        // The scope is read once and shared by all six calls below, which are made in order from
        // block 1 to block 6.
        D8.A_2 coroutineScope = (D8.A_2) this.L$0;
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$1(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$2(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$3(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$4(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$5(this.fragment, null), 3);
        D8.C_2.l(coroutineScope, null, 0, new ProjectFragment$onViewCreated$1$6(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
