/*
 * Holds an optional display name, description and path, each defaulting to null.
 */
package circlet.packages.npm.api.manifest

data class UpmSample(val displayName : String? = null,
                     val description : String? = null,
                     val path : String? = null)
