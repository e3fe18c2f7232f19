package circlet.code.api.impl
import runtime.persistence.writeJson

/**
 * Deferred: the body is built and sent only when the lambda is invoked.
 */
fun CodeReviewServiceProxy.updateReviewChangeReadingStateRequest(reviewId: String = "", repository: String = "", filePath: String = "", blobId: String? = null, isDeleted: Boolean = false, isRead: Boolean = false, markedManually: Boolean = false, projectIdentifier: circlet.client.api.ProjectIdentifier? = null): suspend () -> kotlin.Unit = {
    val _body_f = writeJson { 
        val self = this
        field("project") {
            writeJson<circlet.client.api.ProjectIdentifier> {
                val self = this
                if (projectIdentifier != null) {
                    addProjectIdentifier(projectIdentifier, self, apiService.serializationRegistry)
                }
            }
        }
        self.addStringField(reviewId, "reviewId")
        self.addStringField(repository, "repository")
        self.addStringField(filePath, "filePath")
        
        // The "blobId" key is left out when null. The booleans below are always sent, including
        // their false defaults.
        if (blobId != null) {
            self.addStringField(blobId, "blobId")
        }
        self.addBooleanField(isDeleted, "isDeleted")
        self.addBooleanField(isRead, "isRead")
        self.addBooleanField(markedManually, "markedManually")
    }.wrapWithRequest()
    apiService.callDefaults<kotlin.Unit>(_body_f, "CodeReviewService", "updateReviewChangeReadingState", true)
    }
