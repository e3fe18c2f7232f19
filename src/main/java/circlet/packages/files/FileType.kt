/*
 * Identifies the files package type, and every default-built instance has id "files" and equals
 * the others.
 */
package circlet.packages.files

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class FileType(
    override val id: String = "files"
) : PackageType
