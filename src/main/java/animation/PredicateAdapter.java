/*
 * Adapts a Kotlin one-argument function to a java.util.function.Predicate. test calls the function
 * and unboxes its result as a boolean; the constructor accepts only a ClickListener.
 */
package animation;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;
import ui.ClickListener;

public final class PredicateAdapter implements Predicate {

    public final Function1 function;

    public PredicateAdapter(final ClickListener function1) {
        this.function = function1;
    }

    @Override
    public final boolean test(final Object o) {
        return ((Boolean) this.function.invoke(o)).booleanValue();
    }
}
