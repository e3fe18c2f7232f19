/*
 * Search hit details for a code review that give references to the matching review and its
 * project.
 */
package circlet.code.api

import circlet.client.api.EntityHitDetails
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CodeReviewHitDetails(
    val reviewRef: Ref<CodeReviewRecord>,
    val projectRef: Ref<PR_Project>
) : EntityHitDetails
