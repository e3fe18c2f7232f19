/*
 * Declares nullable suspend calls fetching the HA_Model, or a Ref for a className.
 */
package circlet.client.api.httpApi

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Model

@HttpApi
interface HttpApiModelService : Api {
    suspend fun getModel(): HA_Model?

    suspend fun getModelForClass(className: String): Ref<*>?
}
