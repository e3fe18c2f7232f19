/*
 * Abstract root of the per-entity identifiers for profiles, teams, absences and memberships,
 * serialized as URL parameters.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
abstract class CFEntityIdentifier
