/*
 * Abstract root of the singleton entity-type objects that are used as URL parameters.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
abstract class CFEntityTypeIdentifier
