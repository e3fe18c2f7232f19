/*
 * Pairs a field name with a captured value that may be null.
 */
package circlet.platform.api.httpApi

class HA_FieldSnapshot(val name: String,
                       val value: HA_ValueSnapshot?)
