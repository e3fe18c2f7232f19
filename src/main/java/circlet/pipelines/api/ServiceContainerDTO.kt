/*
 * Sealed root for service container types, so every subclass stays in this module.
 */
package circlet.pipelines.api

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
sealed class ServiceContainerDTO
