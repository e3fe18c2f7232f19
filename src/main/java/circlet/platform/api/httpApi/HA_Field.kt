/*
 * Describes one model field: name, type, optional default, an optional flag, and nullable
 * description, deprecation and experimental markers.
 */
package circlet.platform.api.httpApi

data class HA_Field(val name: String,
                    val type: HA_Type,
                    val defaultValue: HA_DefaultValue?,
                    val optional: Boolean,
                    val description: HA_Description?,
                    val deprecation: HA_Deprecation?,
                    val experimental : HA_Experimental?)
