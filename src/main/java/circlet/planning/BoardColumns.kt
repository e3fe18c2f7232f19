/*
 * Wraps a board's ordered list of columns as one API-serializable value.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BoardColumns(
    val columns: List<BoardColumn>
)
