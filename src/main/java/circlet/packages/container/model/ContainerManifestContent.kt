/*
 * Declares a manifest-content type with no members, so any class can implement it.
 */
package circlet.packages.container.model

interface ContainerManifestContent {
}
