/*
 * Asks the server to validate code owners for a branch of a review and returns the typed
 * CodeOwnersValidateResult. The experimental CodeOwnersEnabled flag is checked first. writeJson
 * then builds the body, wrapWithRequest packages it, and the typed callDefaults sends it inside
 * the decorator block.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.persistence.writeJson

suspend fun CodeReviewServiceProxy.validateCodeOwnersInBranch(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, branchName: String? = null): circlet.code.api.CodeOwnersValidateResult = decorator.decorate {
    val flag__f = CodeReviewService.Experimental.CodeOwnersEnabled.instance
    requireApiFlag(flag__f, apiService)
    val _body_f = writeJson { 
        val self = this
        field("project") {
            // The identifiers use the typed writeJson with the add* serializers. For a null
            // identifier only the add* call is skipped.
            writeJson<circlet.client.api.ProjectIdentifier> {
                val self = this
                if (projectIdentifier != null) {
                    addProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                }
            }
        }
        field("reviewId") {
            writeJson<circlet.client.api.ReviewIdentifier> {
                val self = this
                if (reviewId != null) {
                    addReviewIdentifier(reviewId, self, apiService.serializationRegistry)
                }
            }
        }
        // branchName is passed straight through, nullable as given, without the null check used
        // for the identifiers above.
        self.addStringField(branchName, "branchName")
    }.wrapWithRequest()
    apiService.callDefaults<circlet.code.api.CodeOwnersValidateResult>(_body_f, "CodeReviewService", "validateCodeOwnersInBranch", true) 
}
