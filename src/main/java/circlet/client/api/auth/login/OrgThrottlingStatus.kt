/*
 * Serializable API result carrying an optional organization throttling reset time, exposed through
 * the KotlinXDateTime interface.
 */
package circlet.client.api.auth.login

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class OrgThrottlingStatus(
    resetTime: KotlinXDateTimeImpl?
) {
    val resetTime: KotlinXDateTime? = resetTime
}
