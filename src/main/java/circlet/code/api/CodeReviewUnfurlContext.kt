/*
 * Unfurl context that names a code review by id and, optionally, the review field the unfurl
 * points at.
 */
package circlet.code.api

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class CodeReviewUnfurlContext(
        val reviewId: String,
        val field: CodeReviewUnfurlContextField?
) : ApplicationUnfurlContext
