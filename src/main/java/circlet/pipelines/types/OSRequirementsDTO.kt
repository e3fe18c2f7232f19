/*
 * OS requirement fields, all nullable: type as OsType, and name, arch and version as strings.
 */
package circlet.pipelines.types

import circlet.pipelines.api.OsType

public data class OSRequirementsDTO(
    val type: OsType?,
    val name: String?,
    val arch: String?,
    val version: String?,
)
