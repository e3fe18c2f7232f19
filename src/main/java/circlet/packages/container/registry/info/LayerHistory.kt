/*
 * A plain record of one layer history entry; only the size may be null.
 */
package circlet.packages.container.registry.info

data class LayerHistory(
    val id: String,
    val created: Long,
    val statement: String,
    val command: String,
    val size: Long?
)
