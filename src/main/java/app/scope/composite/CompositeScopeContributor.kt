/*
 * Fans each ScopeContributor call out to a list of delegates, visiting them in list order. The
 * collect methods pass the caller's result container to every delegate, so all of them append into
 * one shared object. The name getters instead join each delegate's names into a fresh list. With
 * no delegates, the result containers are left untouched and the getters return empty lists.
 */
package app.scope.composite

import A7.f_2
import G3.n_2
import app.classid.ClassIdentifier
import results.ResultCollector

class CompositeScopeContributor(
    @JvmField
    val delegates: List<ScopeContributor>
) : ScopeContributor {
    override fun collectFunctions(
        location: n_2,
        thisDescriptor: f_2,
        result: ArrayList<Any>
    ) {
        // Earlier delegates add first, so their entries come before later ones in result.
        for (delegate in delegates) {
            delegate.collectFunctions(location, thisDescriptor, result)
        }
    }

    override fun collectFunctionsByName(
        location: n_2,
        thisDescriptor: f_2,
        name: ClassIdentifier,
        result: ArrayList<Any>
    ) {
        for (delegate in delegates) {
            delegate.collectFunctionsByName(location, thisDescriptor, name, result)
        }
    }

    override fun collectPropertiesByName(
        location: n_2,
        thisDescriptor: f_2,
        name: ClassIdentifier,
        result: ResultCollector<Any>
    ) {
        for (delegate in delegates) {
            delegate.collectPropertiesByName(location, thisDescriptor, name, result)
        }
    }

    override fun collectSecondaryFunctions(
        location: n_2,
        thisDescriptor: f_2,
        name: ClassIdentifier,
        result: ArrayList<Any>
    ) {
        for (delegate in delegates) {
            delegate.collectSecondaryFunctions(location, thisDescriptor, name, result)
        }
    }

    override fun getFunctionNames(location: n_2, thisDescriptor: f_2): ArrayList<ClassIdentifier> {
        // Names are appended without removing duplicates, so delegates returning [a] and [a, b]
        // give [a, a, b].
        val allNames = ArrayList<ClassIdentifier>()
        for (delegate in delegates) {
            allNames.addAll(delegate.getFunctionNames(location, thisDescriptor))
        }
        return allNames
    }

    override fun getPropertyNames(location: n_2, thisDescriptor: f_2): ArrayList<ClassIdentifier> {
        val allNames = ArrayList<ClassIdentifier>()
        for (delegate in delegates) {
            allNames.addAll(delegate.getPropertyNames(location, thisDescriptor))
        }
        return allNames
    }

    /**
     * addAll copies each delegate's elements into a new list, so changing the returned list leaves
     * the delegates' own lists unchanged.
     */
    override fun getNestedClassNames(location: n_2, thisDescriptor: f_2): ArrayList<ClassIdentifier> {
        val allNames = ArrayList<ClassIdentifier>()
        for (delegate in delegates) {
            allNames.addAll(delegate.getNestedClassNames(location, thisDescriptor))
        }
        return allNames
    }
}
