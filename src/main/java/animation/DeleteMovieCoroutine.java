/*
 * Deletes a movie's file and then its entry in the view model's movie list, chosen by position, as
 * a coroutine body. create copies the view model and index into a new instance, and invoke runs
 * that instance's invokeSuspend immediately with Unit.
 */
package animation;

import com.norribex.jaltanor.data.model.Movie;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteMovieCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final int index;
    public final MovieViewModel viewModel;

    public DeleteMovieCoroutine(MovieViewModel movieViewModel, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
        this.index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new DeleteMovieCoroutine(this.viewModel, this.index, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((DeleteMovieCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // getOrNull yields null for a negative index or one past the end, so an out-of-range index
        // does nothing instead of throwing.
        Movie movie = (Movie) kotlin.collections.CollectionsKt.getOrNull(this.viewModel.getMovieList(), this.index);
        if (movie != null) {
            // The delete result is not checked, so the list entry is removed even when the file
            // stays on disk.
            new File(movie.getPath()).delete();
            // remove(int) removes by position, which shifts every later movie down by one.
            this.viewModel.getMovieList().remove(this.index);
        }
        return Unit.INSTANCE;
    }
}
