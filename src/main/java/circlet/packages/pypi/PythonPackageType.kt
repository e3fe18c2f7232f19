/*
 * Identifies the Python package type; its id defaults to "pypi" and is serializable for the API
 * and the database.
 */
package circlet.packages.pypi

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public data class PythonPackageType(override val id: String = "pypi") : PackageType
