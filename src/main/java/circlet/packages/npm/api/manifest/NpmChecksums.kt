/*
 * Holds an attachment's expected checksums and verifies them against hashes computed by a
 * caller-supplied function.
 */
package circlet.packages.npm.api.manifest

data class NpmChecksums(
    val shasum: String? = null,
    val integrity: Pair<String, String>? = null
) {
    companion object {
        val supportedAlgorithms = listOf("sha1", "sha512")
    }

    /**
     * Calls checksumOf once per expected algorithm and throws IllegalStateException on the first
     * mismatch; if both fields are null, nothing is checked.
     */
    suspend fun ensureChecksums(attachment: String, checksumOf: suspend (algorithm: String) -> String) {
        val checksums = mutableMapOf<String, String>()
        shasum?.let { checksums["sha1"] = it }
        // An integrity pair naming sha1 overwrites the shasum entry, so only its hash is checked.
        integrity?.let { checksums[it.first] = it.second }

        for ((alg, hash) in checksums) {
            val actual = checksumOf(alg)
            check(actual == hash) { "Invalid $alg checksum for attachment $attachment. Actual $actual, expected $hash." }
        }
    }
}
