/*
 * Declares the CodeUnfurls flag group with one flag, CodeDiffSnippets, numbered 1 and tied to an
 * on-premise version constant.
 */
package circlet.client.api.code

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object CodeUnfurlsApiFlags : ApiFlags("CodeUnfurls") {
    object CodeDiffSnippets : ApiFlag(1, CodeUnfurlsApiFlags, SpaceOnPremiseVersions.obsoleteV20231)
}
