/*
 * Declares the project-level right to create suggested edits, filed under the code review group.
 * Members, collaborators and apps may hold it. It lists VcsWrite and ViewCodeReview as its granted
 * rights.
 */
package circlet.code.api

import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.common.permissions.VcsWrite
import circlet.common.permissions.ViewCodeReview

public object CreateSuggestedEdit : RightImpl(
    rightType = RightType.Project,
    key = "Project.SuggestedEdit.Create",
    title = "Create suggested edit",
    group = RightGroup.CodeReview,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(VcsWrite, ViewCodeReview)
), ProjectRight
