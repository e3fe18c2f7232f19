/*
 * Full package manifest: every field except name and versions is nullable with a null default, and
 * versions maps version strings to NpmFullVersion entries.
 */
package circlet.packages.npm.api.manifest

/**
 * author, contributors and repository are typed Any?, so any value fits; time, users, dist-tags,
 * versions and _attachments use LinkedHashMap and keep insertion order.
 */
data class NpmFullManifest(
    override val name: String,
    val author: Any? = null,
    val bugs: NpmManifestData.Bugs? = null,
    val contributors: List<Any?>? = null,
    val description: String? = null,
    val `dist-tags`: LinkedHashMap<String, String>? = null,
    val homepage: String? = null,
    val keywords: List<String>? = null,
    val license: String? = null,
    val maintainers: List<NpmManifestData.Maintainer>? = null,
    val modified: String? = null,
    val readme: String? = null,
    val readmeFile: String? = null,
    val repository: Any? = null,
    val time: LinkedHashMap<String, String>? = null,
    val users: LinkedHashMap<String, String>? = null,
    val versions: LinkedHashMap<String, NpmFullVersion>,
    val `_attachments`: LinkedHashMap<String, NpmAttachment>? = null,
    val `_id`: String? = null,
    val `_rev`: String? = null
) : NpmManifest
