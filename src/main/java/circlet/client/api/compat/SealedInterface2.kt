/*
 * Empty marker interface; SealedInterfaceChild implements it together with SealedInterface.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface SealedInterface2
