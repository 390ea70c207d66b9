/*
 * Builds ClassId values by pairing a package name held in SuspendFunction with a class name,
 * either given directly or derived from another ClassId, and inverts a map from keys to values.
 */
package app.classid

import collections.CollectionMapper
import collections.MapCapacity

object ClassIds {
    init {
        // Built at class load; the result is not kept.
        FqName("java.lang").child(Name.identifier("annotation"))
    }

    @JvmStatic
    fun javaClassId(namedClass: String): ClassId {
        // Despite the method name, the package comes from SuspendFunction.kotlinPackage.
        return ClassId(SuspendFunction.kotlinPackage, Name.identifier(namedClass))
    }

    @JvmStatic
    fun kotlinClassId(namedClass: String): ClassId {
        return ClassId(SuspendFunction.kotlinCollectionsPackage, Name.identifier(namedClass))
    }

    @JvmStatic
    fun invertMap(map: LinkedHashMap<*, *>): Map<Any?, Any?> {
        val entries = map.entries
        val capacity = MapCapacity.forSize(CollectionMapper.sizeOf(entries))
        val destination: MutableMap<Any?, Any?> = LinkedHashMap(
            if (capacity < 16) 16 else capacity
        )
        for (entry in entries) {
            destination[entry.value] = entry.key
        }
        return destination
    }

    @JvmStatic
    fun mapClassId(f: Name): ClassId {
        val classId = SuspendFunction.mappedClassId
        val packageFqName = classId.packageName()
        val fqName = classId.relativeName()
        return ClassId(
            packageFqName,
            Name.identifier(f.asString() + fqName.asString())
        )
    }

    @JvmStatic
    fun javaLangClassId(namedClass: String): ClassId {
        return ClassId(SuspendFunction.javaLangPackage, Name.identifier(namedClass))
    }

    @JvmStatic
    fun unsignedClassId(b: ClassId): ClassId {
        return ClassId(SuspendFunction.kotlinPackage, Name.identifier("U".plus(b.relativeName().asString())))
    }
}
