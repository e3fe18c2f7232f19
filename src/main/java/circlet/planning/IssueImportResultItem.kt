/*
 * Outcome for one imported issue: an issue reference, an external id and an error, each nullable.
 */
package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueImportResultItem(
    val issue: Ref<Issue>?,
    val externalId: String?,
    val error: String?
) {
    override fun toString(): String = "IssueImportResultItem(externalId=$externalId, issue=$issue, error=$error)"

    /**
     * Folds externalId, then issue, then error with multiplier 31, and a null counts as 0. For
     * example, if all three are null the result is 0. The data class equals still compares all
     * three fields, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = externalId?.hashCode() ?: 0
        result = result * 31 + (issue?.hashCode() ?: 0)
        return result * 31 + (error?.hashCode() ?: 0)
    }
}
