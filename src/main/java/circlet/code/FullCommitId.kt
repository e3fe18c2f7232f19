package circlet.code

data class FullCommitId(
    val repositoryName: String,
    val revisionHash: String
) {
    /**
     * Empty companion, present so extensions can be declared on it.
     */
    companion object
}
