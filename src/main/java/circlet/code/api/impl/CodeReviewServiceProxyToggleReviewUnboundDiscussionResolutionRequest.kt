/*
 * Packs a discussion's resolution toggle into a deferred request. The returned suspend lambda
 * builds the JSON body only when it is invoked, so each invocation serializes the captured
 * arguments anew and sends them with callDefaults.
 */
package circlet.code.api.impl
import circlet.client.api.impl.serializeProjectIdentifier
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

fun CodeReviewServiceProxy.toggleReviewUnboundDiscussionResolutionRequest(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, discussionId: String = "", resolved: Boolean? = null): suspend () -> kotlin.Unit = {
    val _body_f = buildJsonObjectWrapper { 
        val self = this
        field("projectIdentifier") {
            write {
                val self = this
                // A null project skips only the serializer; the projectIdentifier field block
                // itself still runs.
                if (projectIdentifier != null) {
                    serializeProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                }
            }
        }
        field("reviewIdentifier") {
            write {
                val self = this
                if (reviewId != null) {
                    serializeReviewIdentifier(reviewId, self, apiService.serializationRegistry)
                }
            }
        }
        // discussionId is always sent, even as the empty-string default, whereas resolved below is
        // left out entirely when null.
        self.addStringField("discussionId", discussionId)
        
        if (resolved != null) {
            self.addBooleanField(resolved, "resolved")
        }
    }.let { JsonObjectWrapper(it) }
    apiService.callDefaults("CodeReviewService", "toggleReviewUnboundDiscussionResolution", _body_f, true)
    }
