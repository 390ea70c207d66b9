/*
 * Hands out a ViewModelProvider.Factory each time invoke runs. The owner taken from ownerLazy
 * supplies the result only if it implements HasDefaultViewModelProviderFactory and returns a
 * non-null factory. In every other case this.fragment's default factory is returned. All cases of
 * the switch, 0 to 10 and default, run these same steps, so kind never changes the outcome.
 * Nothing is cached between calls.
 */
package app.elsato;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

// Resolves the owner's default factory, falling back to the fragment's own one.
public final class DefaultViewModelFactoryLambda extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
    /**
     * Picks a switch case. Values 0 to 10 have their own case and every other value goes to
     * default, yet all paths are the same.
     */
    public final int kind;
    /**
     * Source of the fallback factory, consulted only when the owner cannot supply one.
     */
    public final Fragment fragment;
    /**
     * Read on every invoke. Its value must be a ViewModelStoreOwner or null, or the cast in invoke
     * throws ClassCastException.
     */
    public final kotlin.Lazy ownerLazy;

    public DefaultViewModelFactoryLambda(Fragment fragment, kotlin.Lazy ownerLazy, int kind) {
        // Records an arity of zero, matching Function0.invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        // Example: kind 7 and kind 42 run identical code, so an owner that is a plain
        // ViewModelStoreOwner gets the fragment's factory either way.
        switch (this.kind) {
            case 0:
                {
                    // Lazy.getValue computes the owner on first use and returns that same instance
                    // afterwards, so the first invoke may run the code that produces the owner.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // instanceof is false for null, so a null owner ends in the fallback instead
                    // of throwing.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    // Example: an owner that implements both interfaces returns its own factory
                    // here, and the fragment is never asked.
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        // A null from the owner is treated like having no factory owner and drops
                        // through to the fragment's factory.
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    // Reached when the owner is null, lacks HasDefaultViewModelProviderFactory, or
                    // returned a null factory.
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            // Kind 1 repeats the kind 0 steps line for line. A change to the lookup order has to
            // be made in this case and in every other one, default included, to keep all kinds
            // alike.
            case 1:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        // The owner's getter is called once per invoke, and its result is not kept
                        // between calls.
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 2:
                {
                    // Casting null to ViewModelStoreOwner succeeds, so a lazy that yields null
                    // reaches the instanceof test without an exception.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 3:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    // An owner that implements only ViewModelStoreOwner fails this test and gets
                    // the fragment's factory.
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    // Example: for an owner with a store but without
                    // HasDefaultViewModelProviderFactory, the result is
                    // this.fragment.getDefaultViewModelProviderFactory().
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 4:
                {
                    // The Lazy is asked on every invoke, but after its first computation it hands
                    // back the same owner.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 5:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    // Two separate conditions lead to the fallback: there is no factory owner, or
                    // the factory owner's factory comes back null.
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 6:
                {
                    // ownerLazy is read only inside invoke, so constructing this object does not
                    // yet compute the owner.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        // The owner's factory takes precedence whenever it is non-null. The
                        // fragment is consulted only after that check fails.
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 7:
                {
                    // If ownerLazy yields something that is not a ViewModelStoreOwner, this cast
                    // throws ClassCastException before either factory is touched.
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    // This call runs on each fallback, and nothing stores the fragment's factory
                    // in this object.
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 8:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        // Example: with an owner whose default factory is F, kind 8 returns F and
                        // kind 3 returns F as well, because the cases are the same.
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            case 9:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    // The fragment passed to the constructor is the one consulted here, not the
                    // owner, even when the two are different objects.
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            // 10 is the last listed kind. Any other value, negative ones included, goes to
            // default, which runs the same steps.
            case 10:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    return defaultViewModelProviderFactory;
                }
            // Default runs the same body as the numbered cases, so an out-of-range kind such as 99
            // still yields a factory rather than an error.
            default:
                {
                    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
                    HasDefaultViewModelProviderFactory factoryOwner;
                    if (owner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                    } else {
                        factoryOwner = null;
                    }
                    ViewModelProvider.Factory defaultViewModelProviderFactory;
                    if (factoryOwner != null) {
                        defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
                        if (defaultViewModelProviderFactory != null) {
                            // Returning here skips the fragment entirely. The fallback below runs
                            // only when no usable owner factory exists.
                            return defaultViewModelProviderFactory;
                        }
                    }
                    defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
                    // Example: a null owner with kind 99 ends here and gets the fragment's default
                    // factory.
                    return defaultViewModelProviderFactory;
                }
        }
    }
}
