/*
 * An AnyOfFilter value that names a board, a sprint or a backlog, or holds null.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public data class BoardSprintFilterValue(val boardSprintIn: BoardSprintIn?) : AnyOfFilterValue
