package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated

/**
 * Deprecated HTTP API with no declared members.
 */
@HttpApi
@HttpApiDeprecated
interface CustomFieldsRecords : Api {
}
