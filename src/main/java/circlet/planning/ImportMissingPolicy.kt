/*
 * URL parameter with two constant choices: replace with a default, or skip.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ImportMissingPolicy {
    @HttpApiUrlParam.Const
    object ReplaceWithDefault : ImportMissingPolicy()

    @HttpApiUrlParam.Const
    object Skip : ImportMissingPolicy()
}
