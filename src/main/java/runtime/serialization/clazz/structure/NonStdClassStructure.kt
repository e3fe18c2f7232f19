/*
 * Sealed root for class-structure types. Its nested comparators give a stable visiting order by
 * string form, by qualified class name or by property name.
 */
package runtime.serialization.clazz.structure

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

sealed class NonStdClassStructure {
    protected object VisitNodesSortedBy {
        val type  = compareBy<Any> {it.toString()}
        /**
         * compareBy puts a null qualifiedName, as anonymous classes have, before any non-null one.
         */
        val kClass = compareBy<KClass<*>> {it.qualifiedName}
        val property = compareBy<KProperty1<*, *>> {it.name}
    }
}
