/*
 * Deprecated DocumentContainerInfoIn that names a container by id, with an optional path.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class ProjectBookContainerInfoIn(val id: String, val path: String?) : DocumentContainerInfoIn
