/*
 * Singleton entity-type identifier for deploy targets, passed as a constant URL parameter and also
 * marked with ApiFlagAnnotation.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@HttpApiUrlParam.Const
@ApiSerializable
@ApiFlagAnnotation
object CFDeployTargetEntityType : CFEntityTypeIdentifier()
