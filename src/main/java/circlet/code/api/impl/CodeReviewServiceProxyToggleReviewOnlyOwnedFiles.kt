/*
 * Sends a toggleReviewOnlyOwnedFiles call to CodeReviewService inside the proxy's decorator. The
 * FilterReviewChangesOwnedByMe API flag is checked first. Then a JSON body holding project,
 * review, user and the boolean setting is built and handed to apiService.callDefaults, whose
 * result becomes the value of the decorated block.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

/**
 * Every parameter is optional. reviewOnlyOwnedFiles defaults to false, so a call with no arguments
 * sends false rather than leaving the setting out.
 */
suspend fun CodeReviewServiceProxy.toggleReviewOnlyOwnedFiles(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, userIdentifier: circlet.client.api.ProfileIdentifier? = null, reviewOnlyOwnedFiles: Boolean = false) = decorator.decorate { 
    val enlist_decorator_f = run { 
        val flag__f = CodeReviewService.Flags.FilterReviewChangesOwnedByMe
        // The flag check comes before the body is built and before the call is made.
        requireApiFlag(flag__f, apiService)
        val _body_f = buildJsonObjectWrapper { 
            val self = this
            field("project") {
                write {
                    val self = this
                    // The field block runs on every call. A null identifier only skips the
                    // serializer, so nothing is written into that field.
                    if (projectIdentifier != null) {
                        serializeProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                    }
                }
            }
            field("reviewId") {
                write {
                    val self = this
                    if (reviewId != null) {
                        serializeReviewIdentifier(reviewId, self, apiService.serializationRegistry)
                    }
                }
            }
            field("user") {
                write {
                    val self = this
                    if (userIdentifier != null) {
                        serializeProfileIdentifier(userIdentifier, self, apiService.serializationRegistry)
                    }
                }
            }
            self.addBooleanField(reviewOnlyOwnedFiles, "reviewOnlyOwnedFiles")
        }.let { JsonObjectWrapper(it) }
        
        apiService.callDefaults("CodeReviewService", "toggleReviewOnlyOwnedFiles", _body_f, true) 
    }
    enlist_decorator_f
}
