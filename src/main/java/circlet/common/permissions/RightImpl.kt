/*
 * Base class for right singletons, in which key serves as the code, as the string form and as the
 * only basis of hashing and equality.
 */
package circlet.common.permissions

abstract class RightImpl(
    rightType: RightType,
    val key: String,
    title: String,
    description: String? = "",
    group: RightGroup,
    val flags: Set<RightFlags>,
    allowIndirect: Boolean = false,
    val grantedRights: List<Right> = emptyList()
) : Right {
    override final val code: String get() = key

    override final fun toString() = key

    override final fun hashCode() = key.hashCode()

    /**
     * Any Right, not only a RightImpl, counts as equal when its code matches this key.
     */
    override final fun equals(other: Any?) = when {
        this === other -> true
        other is Right -> key == other.code
        else -> false
    }

    /**
     * Computed during construction. An anonymous subclass has no simple name, so creating one
     * throws.
     */
    val typeName = this::class.simpleName ?: throw RuntimeException("Anonymous classes for ${Right::class.simpleName} are not supported.")
}
