package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Filter on a built-in field in advanced search: any-of, range, date range or text query.
 */
@ApiSerializable
interface SystemFieldSearchFilter : FieldFilter
