/*
 * Client interface exposing the Composer packages API, which may be null.
 */
package circlet.packages.composer

interface KCircletClient {
    val packages: ComposerPackages?
}
