package animation;

import com.norribex.jaltanor.data.model.Movie;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deletes the movie file at index and drops its entry from movieList. The index is kept across
 * copies made by a().
 */
public final class DeleteMovieCoroutine extends d7.g_2 implements Function2 {

    public final int index;
    public final MovieViewModel viewModel;

    public DeleteMovieCoroutine(MovieViewModel movieViewModel, int i, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
        this.index = i;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        return new DeleteMovieCoroutine(this.viewModel, this.index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteMovieCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        // When no movie comes back for index, neither the file nor the list entry is touched.
        Movie movie = (Movie) Y6.D_2.D(this.index, this.viewModel.movieList);
        if (movie != null) {
            // The delete result is ignored; the list entry is removed even if the file stays.
            new File(movie.getPath()).delete();
            this.viewModel.movieList.remove(this.index);
        }
        return Unit.INSTANCE;
    }
}
