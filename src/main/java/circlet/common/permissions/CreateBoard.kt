/*
 * Project right to create issue boards, grouped under ProjectBoards, flagged for members and apps,
 * granting ViewBoard.
 */
package circlet.common.permissions

object CreateBoard :
    RightImpl(
        RightType.Project,
        "Project.Planning.Boards.Create",
        "Create boards",
        "Create issue boards",
        ProjectBoards,
        setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewBoard)
    ),
    ProjectRight
