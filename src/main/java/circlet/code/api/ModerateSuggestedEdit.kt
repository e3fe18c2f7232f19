/*
 * Defines a project-level right keyed "Project.SuggestedEdit.Moderate" in the code review group.
 * It is flagged Member, Collaborator and App, and passes VcsWrite and ViewCodeReview to RightImpl
 * as granted rights.
 */
package circlet.code.api

import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.common.permissions.VcsWrite
import circlet.common.permissions.ViewCodeReview

object ModerateSuggestedEdit : RightImpl(
    rightType = RightType.Project,
    key = "Project.SuggestedEdit.Moderate",
    title = "Moderate suggestions",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(VcsWrite, ViewCodeReview)
), ProjectRight
