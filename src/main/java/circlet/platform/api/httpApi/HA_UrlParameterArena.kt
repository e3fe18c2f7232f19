/*
 * Arena for HA_UrlParameter records; unlike the resource arena, it is cacheable.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_UrlParameterArena : Arena<HA_UrlParameter> {
    override val prefix: String
        get() = "ha-url-param"

    override val cacheable = true
}
