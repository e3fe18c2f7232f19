/*
 * Wraps a list of references to TestRefData records rather than the records themselves.
 */
package circlet.client.api.compat

import circlet.platform.api.Ref

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class TestRefResult(
    val dataList: List<Ref<TestRefData>>
)
