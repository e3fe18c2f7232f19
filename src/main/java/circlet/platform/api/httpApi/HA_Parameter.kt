/*
 * Wraps a field as a parameter with an optional flag separate from the field's own.
 */
package circlet.platform.api.httpApi

class HA_Parameter(val field: HA_Field, val optional: Boolean)
