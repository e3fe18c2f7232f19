/*
 * An empty marker interface that WithPeopleArena implements.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface WithArena
