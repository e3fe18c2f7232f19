/*
 * One version's entry in an abbreviated manifest; only name and version are required, and every
 * other field defaults to null.
 */
package circlet.packages.npm.api.manifest

/**
 * Dependency maps use LinkedHashMap, so their entries iterate in insertion order;
 * bundleDependencies and bundledDependencies are separate fields, and funding, directories and
 * dist reuse types nested in NpmVersionData.
 */
data class NpmAbbreviatedVersion(
    val name: String,
    val version: String,
    val deprecated: String? = null,
    val dependencies: LinkedHashMap<String, String>? = null,
    val optionalDependencies: LinkedHashMap<String, String>? = null,
    val devDependencies: LinkedHashMap<String, String>? = null,
    val bundleDependencies: LinkedHashMap<String, String>? = null,
    val bundledDependencies: LinkedHashMap<String, String>? = null,
    val peerDependencies: LinkedHashMap<String, String>? = null,
    val peerDependenciesMeta: LinkedHashMap<String, Any?>? = null,
    val funding: NpmVersionData.Funding? = null,
    val os: List<String>? = null,
    val bin: LinkedHashMap<String, String>? = null,
    val directories: NpmVersionData.Directories? = null,
    val dist: NpmVersionData.Dist? = null,
    val engines: LinkedHashMap<String, String>? = null,
    val hasInstallScript: Boolean? = null,
    val _hasShrinkwrap: Boolean? = null
) : NpmVersion
