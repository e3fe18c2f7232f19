/*
 * Arena for HA_Resource records, with caching turned off.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_ResourceArena : Arena<HA_Resource> {
    override val prefix: String
        get() = "ha-resource"

    override val cacheable: Boolean
        get() = false
}
