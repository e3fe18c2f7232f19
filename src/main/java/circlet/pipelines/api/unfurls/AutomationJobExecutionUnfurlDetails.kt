/*
 * Identifies one automation job execution for unfurling, as both inline and attachment details, by
 * project reference, execution id and repository name. Equals stays the generated one over these
 * same three fields, so the hand-written hash, (id*31+project)*31+repo with Int wraparound, keeps
 * equal objects hashing alike.
 */
package circlet.pipelines.api.unfurls

import circlet.client.api.PR_Project
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationJobExecutionUnfurlDetails(
    val projectRef: Ref<PR_Project>,
    val jobExecutionId: String,
    val repoName: String,
) : InlineUnfurlDetails, AttachmentUnfurlDetails {

    // hashCode and toString list jobExecutionId before projectRef, unlike the constructor
    override fun hashCode(): Int =
        (jobExecutionId.hashCode() * 31 + projectRef.hashCode()) * 31 + repoName.hashCode()

    /**
     * Prints the same three fields that equals compares.
     */
    override fun toString(): String =
        "AutomationJobExecutionUnfurlDetails(jobExecutionId=$jobExecutionId, projectRef=$projectRef, repoName=$repoName)"
}
