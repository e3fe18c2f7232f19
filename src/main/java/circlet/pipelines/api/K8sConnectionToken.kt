package circlet.pipelines.api

/**
 * Holds a secret token, so its toString never prints the value.
 */
data class K8sConnectionToken(
    val token: String,
) {
    // The token value is masked so it never ends up in logs
    override fun toString(): String = "K8sConnectionToken[token=***]"
}
