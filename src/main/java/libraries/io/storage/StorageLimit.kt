/*
 * Value holder: nullable name, Int estimate defaulting to zero, and two untyped caps.
 */
package libraries.io.storage

data class StorageLimit(
    val name: String? = null,
    val estimate: Int = 0,
    val softCap: Any? = null,
    val hardCap: Any? = null
)
