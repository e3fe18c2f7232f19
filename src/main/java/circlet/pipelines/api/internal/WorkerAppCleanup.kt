/*
 * Declares an Api interface with no members, carrying the IgnoreTrackingInApiFlagTest marker.
 */
package circlet.pipelines.api.internal

import circlet.platform.api.Api
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface WorkerAppCleanup : Api
