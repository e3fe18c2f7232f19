/*
 * Groups the board modification sender and sprint filter view model factory into one value.
 */
package circlet.planning.board

import circlet.planning.BoardModificationSender

data class BoardsServices(
    val boardModificationSender: BoardModificationSender,
    val sprintFilterVmFactory: SprintFilterVmFactory
)
