/*
 * Closed set of three targets (board, sprint or backlog), each identified by a string id, so a
 * when over it can cover every case.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
public sealed class BoardSprintIn {
    public data class Board(val id: String) : BoardSprintIn()
    public data class Sprint(val id: String) : BoardSprintIn()
    @ApiFlagAnnotation
    public data class Backlog(val id: String) : BoardSprintIn()
}
