/*
 * Holds a type string, an id and a flag, with no behaviour.
 */
package circlet.android.ui.common.navigation.internal

class EntityDeeplink(val type: String, val id: String, val flag: Boolean)
