/*
 * Caches one member scope per holder, computed lazily on first access by passing the default type
 * refiner to the supplied computation. The storage manager must be a LockingCacheFactory, or
 * construction fails with a ClassCastException.
 */
package app.core

import descriptorutil.Descriptors
import helpers.getValue
import refinement.TypeRefiner
import scopes.ScopeMembers
import storage.CacheFactory
import storage.LazyValue
import storage.LockingCacheFactory

class ModuleScopeHolder(
    val moduleDescriptor: OwnerDescriptor,
    storageManager: CacheFactory,
    val computation: (TypeRefiner) -> ScopeMembers
) {
    val kotlinTypeRefiner: TypeRefiner = TypeRefiner.DEFAULT

    private val scopeForOwnerModule: ScopeMembers by
        LazyValue(storageManager as LockingCacheFactory) { computation(kotlinTypeRefiner) }

    /**
     * Returns the same cached scope whatever refiner is passed in. The first call runs the
     * computation.
     */
    fun getMemberScope(kotlinTypeRefiner: TypeRefiner): ScopeMembers {
        Descriptors.moduleOf(moduleDescriptor)
        return scopeForOwnerModule
    }

    companion object
}
