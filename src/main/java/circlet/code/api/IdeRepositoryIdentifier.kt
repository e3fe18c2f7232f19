/*
 * Identifies a repository by name plus a list of clone URLs.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest
import platform.db.annotations.DbSerializable

/**
 * This is a plain class, not a data class, so equality is by reference.
 */
@DbSerializable
@IgnoreTrackingInApiFlagTest
@ApiSerializable
class IdeRepositoryIdentifier(
    val name: String,
    val cloneUrls: List<String>
)
