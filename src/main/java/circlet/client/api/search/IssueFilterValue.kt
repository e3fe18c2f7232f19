/*
 * Wraps an optional issue identifier as one any-of filter value; as a plain class, its instances
 * are equal only by identity.
 */
package circlet.client.api.search

import circlet.client.api.IssueIdentifier
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class IssueFilterValue(val identifier: IssueIdentifier?) : AnyOfFilterValue {
    companion object
}
