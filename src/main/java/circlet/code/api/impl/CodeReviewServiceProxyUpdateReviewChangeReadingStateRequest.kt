/*
 * Produces a deferred request that marks one file of a review as read or unread. Invoking the
 * lambda builds a JSON body from the captured file coordinates and flags and sends it through
 * callDefaults.
 */
package circlet.code.api.impl
import circlet.client.api.impl.serializeProjectIdentifier
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

fun CodeReviewServiceProxy.updateReviewChangeReadingStateRequest(reviewId: String = "", repository: String = "", filePath: String = "", blobId: String? = null, isDeleted: Boolean = false, isRead: Boolean = false, markedManually: Boolean = false, projectIdentifier: circlet.client.api.ProjectIdentifier? = null): suspend () -> kotlin.Unit = {
    val _body_f = buildJsonObjectWrapper { 
        val self = this
        field("project") {
            write {
                val self = this
                if (projectIdentifier != null) {
                    serializeProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                }
            }
        }
        // These string fields are added unconditionally, so empty-string defaults are sent as
        // empty values.
        self.addStringField("reviewId", reviewId)
        self.addStringField("repository", repository)
        self.addStringField("filePath", filePath)
        
        // blobId is omitted when null, while the three booleans below are always sent, so their
        // defaults arrive as an explicit false.
        if (blobId != null) {
            self.addStringField("blobId", blobId)
        }
        self.addBooleanField(isDeleted, "isDeleted")
        self.addBooleanField(isRead, "isRead")
        self.addBooleanField(markedManually, "markedManually")
    }.let { JsonObjectWrapper(it) }
    apiService.callDefaults("CodeReviewService", "updateReviewChangeReadingState", _body_f, true)
    }
