package circlet.code.api

data class ApprovalRule(
    val approvedBy: List<String>
) {
    // The order of approvers does not matter for equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ApprovalRule
        // Comparing as sets also ignores duplicates, so ["a", "a", "b"] equals ["b", "a"].
        return approvedBy.toSet() == other.approvedBy.toSet()
    }

    /**
     * The hash is built from the same set, so rules that are equal here always hash the same.
     */
    override fun hashCode(): Int = approvedBy.toSet().hashCode()
}
