/*
 * Class implementing both marker interfaces, so its instances satisfy either type.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
class SealedInterfaceChild : SealedInterface, SealedInterface2
