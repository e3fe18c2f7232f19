/*
 * Request body naming a project, a review and its repositories for an IDE, with hand-written hash
 * and text forms.
 */
package circlet.code.api

import circlet.client.api.ide.IdeRequestBody
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest
import platform.db.annotations.DbSerializable

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@DbSerializable
data class OpenCodeReviewIdeRequest(
    val projectId: String,
    val repositories: List<IdeRepositoryIdentifier>,
    val reviewId: String
) : IdeRequestBody {

    // Hashed and printed in projectId, reviewId, repositories order.
    override fun hashCode(): Int {
        // Equals stays generated over all three properties, so equal requests hash alike, and the
        // Int arithmetic wraps on overflow.
        var result = projectId.hashCode()
        result = 31 * result + reviewId.hashCode()
        return 31 * result + repositories.hashCode()
    }

    override fun toString(): String =
        "OpenCodeReviewIdeRequest(projectId=$projectId, reviewId=$reviewId, repositories=$repositories)"
}
