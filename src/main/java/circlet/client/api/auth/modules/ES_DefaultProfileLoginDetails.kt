/*
 * Concrete profile login details that pass every field straight to the sealed base. Equality,
 * hashing and the text form therefore all come from the base's final overrides.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public class ES_DefaultProfileLoginDetails(
    login: String?,
    firstName: String?,
    lastName: String?,
    email: String?,
    isEmailVerified: Boolean,
    avatarUrl: String?
) : ES_ProfileLoginDetails(login, firstName, lastName, email, isEmailVerified, avatarUrl)
