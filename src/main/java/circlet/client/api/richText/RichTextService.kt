/*
 * Declares the rich-text HTTP API, which has no methods of its own, only a flag group named
 * "rich-text" whose SchemaVersion flag has number 1 and names an on-premise version constant.
 */
package circlet.client.api.richText

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface RichTextService : Api {
    object Flags : ApiFlags("rich-text") {
        object SchemaVersion : ApiFlag(1, Flags, SpaceOnPremiseVersions.v20232)
    }
}
