/*
 * Pairs a field name with the partial that selects its children.
 */
package circlet.platform.api.httpApi

data class HA_PartialEntry(val name: String, val childPartial: HA_Partial)
