package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details of an extra item shown in advanced search results (files, branches, commits, repositories).
 */
@ApiSerializable
interface AdvancedSearchAdditionalItemDetails
