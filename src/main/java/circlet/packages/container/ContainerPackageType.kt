/*
 * Container package kind whose id defaults to "container" and which can be serialized for both the
 * API and the database.
 */
package circlet.packages.container

import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public class ContainerPackageType(public override val id: String = "container") : PackageType
