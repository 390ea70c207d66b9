/*
 * Zero-argument supplier whose id, fixed at construction, picks what invoke returns for the given
 * fragment, so several providers can share one class. Ids 0, 4, 9, 13 and 19 give the activity's
 * creation extras; 1, 5, 10, 14 and 20 give its factory; 3, 8, 12 and 18 give its store; 6, 11 and
 * 15 give the arguments; 2, 7, 16, 17 and every other id give the fragment.
 */
package app.elsato;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

// Supplies the activity's view model store, factory or creation extras, the fragment's arguments or the fragment itself, chosen by id
public final class FragmentLookup extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    public final int id;
    public final Fragment fragment;

    /**
     * Arguments come fragment first, then id, the reverse of the field order.
     */
    public FragmentLookup(Fragment fragment, int id) {
        // Arity 0 matches Function0.
        super(0);
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The same instance always returns the same kind of object, since both fields are final.
        switch (this.id) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, so activity-based ids must be invoked while it is attached.
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 1:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 2:
                return fragment;
            case 3:
                return fragment.requireActivity().getViewModelStore();
            case 4:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 6: {
                Fragment fragment2 = fragment;
                // For example, id 6 on a fragment created without arguments throws, with the
                // fragment's toString in the message, instead of returning null.
                Bundle arguments = fragment2.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
                }
            }
            case 7:
                return fragment;
            case 8:
                return fragment.requireActivity().getViewModelStore();
            case 9:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 10:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 11: {
                Fragment fragment3 = fragment;
                Bundle arguments = fragment3.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + fragment3 + " has null arguments");
                }
            }
            case 12:
                return fragment.requireActivity().getViewModelStore();
            case 13:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 14:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 15: {
                Fragment fragment4 = fragment;
                Bundle arguments = fragment4.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + fragment4 + " has null arguments");
                }
            }
            case 16:
                return fragment;
            case 17:
                return fragment;
            case 18:
                return fragment.requireActivity().getViewModelStore();
            case 19:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 20:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            // Negative ids and ids above 20 fall through to the fragment itself.
            default:
                return fragment;
        }
    }
}
