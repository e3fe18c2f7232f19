/*
 * Holds a possibly null map item together with a focus flag; as a data class, it compares by both
 * fields.
 */
package circlet.teams

data class SelectedMapItem(val value: MapItem?, val isFocused: Boolean)
