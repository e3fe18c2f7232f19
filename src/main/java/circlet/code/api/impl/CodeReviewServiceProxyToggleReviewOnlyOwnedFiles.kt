package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.persistence.writeJson

suspend fun CodeReviewServiceProxy.toggleReviewOnlyOwnedFiles(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, userIdentifier: circlet.client.api.ProfileIdentifier? = null, reviewOnlyOwnedFiles: Boolean = false) = decorator.decorate { 
    val enlist_decorator_f = run { 
        val flag__f = CodeReviewService.Flags.FilterReviewChangesOwnedByMe
        // The flag is checked before the body is built or the request sent.
        requireApiFlag(flag__f, apiService)
        val _body_f = writeJson { 
            val self = this
            // The "project" key is written even when projectIdentifier is null; only its contents
            // are skipped.
            field("project") {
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
            field("user") {
                writeJson<circlet.client.api.ProfileIdentifier> {
                    val self = this
                    if (userIdentifier != null) {
                        addProfileIdentifier(userIdentifier, self, apiService.serializationRegistry)
                    }
                }
            }
            // This is always sent, so leaving the argument out sends false and switches the filter
            // off rather than leaving it as is.
            self.addBooleanField(reviewOnlyOwnedFiles, "reviewOnlyOwnedFiles")
        }.wrapWithRequest()
        
        apiService.callDefaults<kotlin.Unit>(_body_f, "CodeReviewService", "toggleReviewOnlyOwnedFiles", true) 
    }
    enlist_decorator_f
}
