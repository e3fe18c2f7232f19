package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.CreateCodeReview
import circlet.common.permissions.EditCodeReview
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrThrow
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.mapLoading

/**
 * Whether the member may edit the review, loaded with its project (projectLoadingState): the
 * review's author needs only CreateCodeReview in the project, anyone else EditCodeReview (as
 * CodeReviewUtils.canEditCodeReview checks it on the screens).
 */
internal fun ReviewVM<*>.hasEditingPermission(memberRef: Ref<TD_MemberProfile>): LifetimedLoadingPropertyImpl<Boolean> =
    mapLoading(projectLoadingState) { projectComplete ->
        val author = review.resolve().author?.resolveOrThrow()
        val right = if (author?.id == memberRef.id) CreateCodeReview else EditCodeReview
        permissions.hasProjectRight(projectComplete, right)
    }
