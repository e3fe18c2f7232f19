/*
 * Base of all predefined roles; equality and hash depend only on the key string.
 */
package circlet.common.permissions

sealed class PredefinedRoleDescriptor {
    override fun equals(other: Any?): Boolean = this === other || (other is PredefinedRoleDescriptor && key == other.key)
    override fun hashCode(): Int = key.hashCode()
    abstract val key: String
}
