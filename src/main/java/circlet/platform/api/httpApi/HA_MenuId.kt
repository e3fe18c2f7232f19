/*
 * Identifies a menu by a string id within a referenced resource.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.Ref

class HA_MenuId(val context: Ref<HA_Resource>, val menuId: String)
