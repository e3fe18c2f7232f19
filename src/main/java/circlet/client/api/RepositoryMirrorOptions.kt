/*
 * All four options are fixed vals: force push and tag mirroring are off, and LFS and SSL
 * verification are on.
 */
package circlet.client.api

class RepositoryMirrorOptions {
    val allowForcePush: Boolean = false
    val mirrorTags: Boolean = false
    val lfsEnabled: Boolean? = true
    val sslVerify: Boolean? = true
}
