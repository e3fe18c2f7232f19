/*
 * Abbreviated package manifest holding dist tags and per-version entries, each map keyed by
 * string.
 */
package circlet.packages.npm.api.manifest

data class NpmAbbreviatedManifest(
    override val name: String,
    val modified: String,
    val `dist-tags`: LinkedHashMap<String, String>,
    val versions: LinkedHashMap<String, NpmAbbreviatedVersion>
): NpmManifest
