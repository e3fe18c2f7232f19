/*
 * Holds a tree of values linked through parent, items and fields.
 */
package circlet.platform.api.httpApi

class HA_ValueSnapshot(
    val value: String? = null,
    val parent: HA_ValueSnapshot? = null,
    val items: List<HA_ValueSnapshot>? = null,
    val fields: List<HA_FieldSnapshot>? = null
)
