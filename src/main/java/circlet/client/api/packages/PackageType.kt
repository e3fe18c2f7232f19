/*
 * Identifies a kind of package by a string id and can be serialized for both the API and the
 * database.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
interface PackageType {
    val id : String
}
