/*
 * Error detail payload that names the single digest the error refers to.
 */
package circlet.packages.container.registry.model

data class ErrorDetailDigest(val digest: Digest)
