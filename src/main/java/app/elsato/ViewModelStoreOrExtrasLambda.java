/*
 * Returns, on each invoke, either the ViewModelStore or the default CreationExtras of the owner
 * held in ownerLazy, chosen by kind. Kinds 0, 2, 4 and so on up to 22 call getViewModelStore.
 * Kinds 1, 3 up to 21, and every value not listed, go to extras branches. So kind 24 or -2 gives
 * extras even though it is even. The owner is fetched from the lazy on each call, and nothing is
 * cached.
 */
package app.elsato;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

// Even kinds yield the owner's store, the others its default creation extras.
public final class ViewModelStoreOrExtrasLambda extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    /**
     * Fixed at construction. Only 0 to 22 have their own case, and within that range parity
     * decides between store and extras.
     */
    public final int kind;
    /**
     * Must produce a ViewModelStoreOwner or null. Any other type makes the cast in invoke throw
     * ClassCastException.
     */
    public final kotlin.Lazy ownerLazy;

    public ViewModelStoreOrExtrasLambda(kotlin.Lazy lazy, int kind) {
        super(0);
        this.kind = kind;
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null owner makes this call throw NullPointerException. Store branches have no
                // fallback, unlike the extras branches.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 1:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // A null owner, or one that does not implement
                    // HasDefaultViewModelProviderFactory, leads to CreationExtras.Empty.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    // Whatever the owner returns is passed on unchanged. CreationExtras.Empty is used only
                    // when there is no factory owner.
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 2:
                // The lazy is queried again on each call. After its first initialization it
                // returns the same owner, so repeated invokes ask that one owner.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 3:
                {
                    // If the lazy's value is neither null nor a ViewModelStoreOwner, this cast
                    // throws ClassCastException before any extras are read.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    // Example: an owner implementing both interfaces returns its own extras here,
                    // while a plain ViewModelStoreOwner gets CreationExtras.Empty.INSTANCE.
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 4:
                // Store branches skip the HasDefaultViewModelProviderFactory test because
                // getViewModelStore is declared on ViewModelStoreOwner itself.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 5:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // instanceof is false for null, so this one test also covers a null owner
                    // without a separate check.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 6:
                // Example: kind 6 returns owner.getViewModelStore(), while kind 7 with the same
                // owner returns that owner's creation extras.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 7:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // Odd kinds below 23 share this exact body with the default branch.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 8:
                // Each even case from 0 to 22 is written out separately, so a change to the store
                // lookup has to be repeated in every one of them.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 9:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 10:
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 11:
                {
                    // Two instances built on the same lazy with kinds 10 and 11 give the store and
                    // the extras of one owner.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 12:
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 13:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 14:
                // An owner whose getViewModelStore throws passes that exception straight out of
                // invoke, since nothing here catches it.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 15:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    // The extras path never touches getViewModelStore, so a null owner returns
                    // Empty here where an even kind would fail.
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 16:
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 17:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 18:
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 19:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    // Only the instanceof result matters here. An owner's other interfaces play no
                    // part in picking extras or Empty.
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 20:
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            case 21:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 22:
                // 22 is the highest listed kind, and 23 or any larger or negative value falls to
                // default.
                return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            // Reached for 23, any larger value and any negative value, including even ones such as
            // 24 or -2, all of which therefore yield creation extras rather than a store.
            default:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    // Example: with kind 24 and an owner that implements only ViewModelStoreOwner,
                    // the result is CreationExtras.Empty.INSTANCE, not the store.
                    return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
        }
    }
}
