/*
 * Converts flag containers into a name-to-flag-set map, null giving empty.
 */
package circlet.workspaces

import circlet.platform.api.settings.ApiFlags

fun ApiFlags?.toFlagMap(): Map<String, Set<Int>> {
    return (this?.flagContainers)?.associate { k -> k.name to k.flags.toSet() } ?: emptyMap()
}
