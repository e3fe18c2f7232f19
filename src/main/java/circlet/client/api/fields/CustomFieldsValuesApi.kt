package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API marker interface with no declared members.
 */
@HttpApi
interface CustomFieldsValuesApi : Api
