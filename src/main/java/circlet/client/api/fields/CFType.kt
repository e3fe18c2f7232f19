/*
 * Base for field types that build search filters from string values. Equality ignores tag and name
 * and compares only the runtime class, so any two instances of one subclass are equal.
 */
package circlet.client.api.fields

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
abstract class CFType(val tag: CFTag, val name: String) {
    abstract fun createFilter(values: List<String>): CFFilter
    abstract fun createDefaultFilter(): CFFilter

    /**
     * Public entry point that simply returns whatever the subclass's createDefaultFilter builds.
     */
    fun defaultFilter(): CFFilter = createDefaultFilter()

    abstract val isMultiValued: Boolean

    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is CFType -> false
                else -> javaClass == other.javaClass
            }

    /**
     * Hashes the class so that the hash agrees with the class-based equals.
     */
    override fun hashCode(): Int = this::class.hashCode()
    /**
     * Prints the class's simple name, so a subclass named TextType prints TextType.
     */
    override fun toString(): String = this::class.simpleName.toString()
}
