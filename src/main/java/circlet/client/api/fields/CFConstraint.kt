/*
 * Serializable base for field constraints, each of which carries a CFTag.
 */
package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
abstract class CFConstraint(val tag: CFTag)
