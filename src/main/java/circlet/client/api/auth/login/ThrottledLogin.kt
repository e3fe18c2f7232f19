/*
 * Serializable pair of a throttled login and the time until which it stays throttled.
 */
package circlet.client.api.auth.login

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ThrottledLogin(
    until: KotlinXDateTimeImpl,
    val login: String
) {
    val until: KotlinXDateTime = until
}
