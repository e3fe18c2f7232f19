/*
 * Declares an empty interface with no members, implemented by Implementation.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface Interface
