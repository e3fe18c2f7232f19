/*
 * Models a Composer package metadata record for Jackson mapping, with nested records such as
 * source, dist, autoload, archive, authors and funding held as their own types. Dependency
 * sections such as require, replace, conflict and suggest are plain string-to-string maps. The
 * first twelve fields, from name through authors, have no default, so Kotlin callers must pass
 * each of them, though any may be null. All the later fields default to null.
 */
package circlet.packages.composer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Ignoring unknown properties lets JSON with extra keys still be read into this class. NON_NULL
 * leaves every null field out of the written JSON, so absent sections produce no keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ComposerMetadata (
    val name: String?,
    val type: String?,
    val targetDir: String?,
    val description: String?,
    val keywords: List<String>?,
    val homepage: String?,
    val readme: String?,
    val version: String?,
    val version_normalized: String?,
    val time: String?,
    val license: List<String>?,
    val authors: List<ComposerAuthor>?,
    val require: Map<String,String>? = null,
    val replace: Map<String, String>? = null,
    val conflict: Map<String, String>? = null,
    val provide: Map<String, String>? = null,
    val requireDev: Map<String, String>? = null,
    val suggest: Map<String, String>? = null,
    val source: ComposerSource? = null,
    val dist: ComposerDist? = null,
    val config: Map<String, String>? = null,
    val extra: Map<String, String>? = null,
    val autoload: ComposerAutoload? = null,
    val autoloadDev: ComposerAutoload? = null,
    val archive: ComposerArchive? = null,
    val minimumStability: MinimumStabilityEnum? = null,
    val preferStable: Boolean? = null,
    val bin: List<String>? = null,
    val includePath: List<String>? = null,
    val scripts: Map<String, String>? = null,
    val scriptsDescriptions: Map<String, String>? = null,
    val support: Map<String, String>? = null,
    val funding: List<ComposerFunding>? = null,
    val nonFeatureBranches: List<String>? = null,
    val defaultBranch: Boolean? = null,
    val abandoned: String? = null,
    val _comment: List<String>? = null
)
