/*
 * Flags for which OS requirement parts matched: type, name, arch and version.
 */
package circlet.pipelines.types

public data class MatchOSRequirementsInfoDTO(
    val matchType: Boolean,
    val matchName: Boolean,
    val matchArch: Boolean,
    val matchVersion: Boolean,
)
