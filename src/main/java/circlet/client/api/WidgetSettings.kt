/*
 * Declares the widget settings HTTP API with one flag, Initial, numbered 1 under the
 * widgetSettings prefix and tied to an on-premise version.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface WidgetSettings : Api {
    object Flags : ApiFlags("widgetSettings") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.V_20232)
    }
}
