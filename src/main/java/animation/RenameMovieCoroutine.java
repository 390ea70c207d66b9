/*
 * Renames a movie's file inside the movies directory and, only if that succeeds, updates the list
 * entry's path and display name. newName and index are fixed at construction and copied by create,
 * and invoke runs invokeSuspend directly.
 */
package animation;

import com.norribex.jaltanor.data.model.Movie;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenameMovieCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public final int index;
    public final String newName;
    public final MovieViewModel viewModel;

    public RenameMovieCoroutine(MovieViewModel movieViewModel, String newName, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = movieViewModel;
        this.newName = newName;
        this.index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RenameMovieCoroutine(this.viewModel, this.newName, this.index, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ((RenameMovieCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The new file sits in moviesDir. Its base is newName with " " replaced by "_", and its
        // extension is that of the current path.
        File file = new File(this.viewModel.getMoviesDir(), this.newName.replace(" ", "_") + '.' + kotlin.io.FilesKt.getExtension(new File(((Movie) this.viewModel.getMovieList().get(this.index)).getPath())));
        // index must be valid in movieList. Path and name change only when the file is renamed.
        if (!new File(((Movie) this.viewModel.getMovieList().get(this.index)).getPath()).renameTo(file)) {
            // On a failed renameTo the method returns before touching the entry, so the list keeps
            // its old path and name.
            return Unit.INSTANCE;
        }
        ((Movie) this.viewModel.getMovieList().get(this.index)).setPath(file.getAbsolutePath());
        ((Movie) this.viewModel.getMovieList().get(this.index)).setName(this.newName);
        return Unit.INSTANCE;
    }
}
