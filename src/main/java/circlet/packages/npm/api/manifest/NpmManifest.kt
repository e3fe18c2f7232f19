/*
 * Sealed common type for the abbreviated and full manifest forms.
 */
package circlet.packages.npm.api.manifest

sealed interface NpmManifest {
    val name : String // Required
}
