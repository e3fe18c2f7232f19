/*
 * URL parameter with two constant choices for existing items: skip or update.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ImportExistsPolicy {
    @HttpApiUrlParam.Const
    object Skip : ImportExistsPolicy()

    @HttpApiUrlParam.Const
    object Update : ImportExistsPolicy()
}
