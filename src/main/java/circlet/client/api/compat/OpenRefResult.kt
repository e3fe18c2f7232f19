/*
 * Holds a typed reference to an OpenRefData; Open3 wraps this.
 */
package circlet.client.api.compat

import circlet.platform.api.Ref
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class OpenRefResult(val ref: Ref<OpenRefData>)
