package circlet.code.api.impl
import runtime.persistence.writeJson

/**
 * Nothing is serialized or sent until the returned lambda is invoked.
 */
fun CodeReviewServiceProxy.toggleReviewUnboundDiscussionResolutionRequest(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, discussionId: String = "", resolved: Boolean? = null): suspend () -> kotlin.Unit = {
    val _body_f = writeJson { 
        val self = this
        field("projectIdentifier") {
            writeJson<circlet.client.api.ProjectIdentifier> {
                val self = this
                if (projectIdentifier != null) {
                    addProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                }
            }
        }
        field("reviewIdentifier") {
            writeJson<circlet.client.api.ReviewIdentifier> {
                val self = this
                if (reviewId != null) {
                    addReviewIdentifier(reviewId, self, apiService.serializationRegistry)
                }
            }
        }
        // Always sent, even as the empty default.
        self.addStringField(discussionId, "discussionId")
        
        // The "resolved" key is left out entirely when null, unlike the identifier keys, which are
        // always present.
        if (resolved != null) {
            self.addBooleanField(resolved, "resolved")
        }
    }.wrapWithRequest()
    apiService.callDefaults<kotlin.Unit>(_body_f, "CodeReviewService", "toggleReviewUnboundDiscussionResolution", true)
    }
