/*
 * Declares a project right for members, collaborators and apps to comment on code reviews; it
 * carries the Chats and JOBS annotations and grants ViewProject.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
@ServerFeature(ProjectFeature.JOBS)
object PostCodeReviewComments : RightImpl(
    RightType.Project,
    "Project.CodeReview.PostComments",
    title = "Post comments to code reviews",
    group = RightGroup.CodeReviewComments,
    flags = setOf(
        RightFlags.Member,
        RightFlags.Collaborator,
        RightFlags.App
    ),
    grantedRights = listOf(ViewProject)
), ProjectRight
