package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API marker interface declaring no endpoints of its own.
 */
@HttpApi
interface CustomFieldsEnumApi : Api {
}
