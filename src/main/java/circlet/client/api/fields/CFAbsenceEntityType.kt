/*
 * Singleton entity-type identifier for absences, passed as a constant URL parameter.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam.Const
@ApiSerializable
object CFAbsenceEntityType : CFEntityTypeIdentifier()
