/*
 * A serializable WithArena that holds a string property and whose arena is always set to
 * PeopleArena.
 */
package circlet.client.api.compat

import circlet.client.api.PeopleArena
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
class WithPeopleArena(
    val props: String
) : WithArena {
    val arena: PeopleArena = PeopleArena
}
