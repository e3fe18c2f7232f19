package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Values of an absence's custom columns, with the column schema.
 */
@ApiSerializable
interface CustomColumnValuesWithSchemaData
