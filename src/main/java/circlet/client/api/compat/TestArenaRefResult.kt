/*
 * Result pairing one reference to a SampleArenaRecord with a list of such references.
 */
package circlet.client.api.compat

import circlet.platform.api.Ref
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class TestArenaRefResult(
    val ref: Ref<SampleArenaRecord>,
    val listOfRefs: List<Ref<SampleArenaRecord>>
)
