/*
 * Serializable Dart package type whose id defaults to "dart" when not given.
 */
package circlet.packages.dart

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public class DartPackageType(override val id: String = "dart") : PackageType
