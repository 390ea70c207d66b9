package animation;

import com.norribex.jaltanor.data.model.Movie;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renames the movie file at index and updates that entry's path and name.
 */
public final class RenameMovieCoroutine extends d7.g_2 implements Function2 {

    public final int index;
    public final String newName;
    public final MovieViewModel viewModel;

    public RenameMovieCoroutine(MovieViewModel movieViewModel, String str, int i, b7.a_2 continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
        this.newName = str;
        this.index = i;
    }

    @Override
    public final b7.a_2 a(b7.a_2 continuation, Object value) {
        return new RenameMovieCoroutine(this.viewModel, this.newName, this.index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RenameMovieCoroutine) a((b7.a_2) continuation, (D8.A_2) scope)).r(Unit.INSTANCE);
    }

    @Override
    public final Object r(Object result) {
        c7.a_2 suspended = c7.a_2.COROUTINE_SUSPENDED;
        X6.n_2.b(result);
        // The new file sits in moviesDir. Its base comes from newName with " " and "_" passed to
        // s_2.j, and its extension from i7.n_2.f of the current path.
        File file = new File(this.viewModel.moviesDir, kotlin.text.s_2.j(this.newName, " ", "_") + '.' + i7.n_2.f(new File(((Movie) this.viewModel.movieList.get(this.index)).getPath())));
        // index must be valid in movieList. The renameTo result is ignored, so path and name
        // change even when the file keeps its old name.
        new File(((Movie) this.viewModel.movieList.get(this.index)).getPath()).renameTo(file);
        ((Movie) this.viewModel.movieList.get(this.index)).setPath(file.getAbsolutePath());
        ((Movie) this.viewModel.movieList.get(this.index)).setName(this.newName);
        return Unit.INSTANCE;
    }
}
