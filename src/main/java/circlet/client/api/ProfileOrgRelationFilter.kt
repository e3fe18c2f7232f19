package circlet.client.api

import circlet.client.api.search.FieldFilter
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * A FieldFilter for selecting profiles by their relation to the organisation
 */
@ApiSerializable
@ApiFlagAnnotation
class ProfileOrgRelationFilter(val orgRelation: ProfileOrgRelation) : FieldFilter
