/*
 * Holds the outcome of a commit operation: the heads before and after, a message, the resulting
 * commit id and a success flag.
 */
package circlet.client.api

data class GitCommitResult(
    val fromHead: String?,
    val toHead: String?,
    val message: String,
    val resultCommitId: String?,
    val success: Boolean
) {
    /**
     * Folds the fields with multiplier 31, with null heads or a null id adding 0, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = fromHead?.hashCode() ?: 0
        result = result * 31 + (toHead?.hashCode() ?: 0)
        result = result * 31 + (if (success) 1 else 0)
        result = result * 31 + message.hashCode()
        result = result * 31 + (resultCommitId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GitCommitResult(fromHead=$fromHead, toHead=$toHead, success=$success, message=$message, resultCommitId=$resultCommitId)"
    }
}
