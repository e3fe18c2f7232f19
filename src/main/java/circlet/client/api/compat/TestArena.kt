/*
 * Arena of OpenRefData entries with the fixed prefix TestArena, flagged isSingle like
 * PublicChannelsArena.
 */
package circlet.client.api.compat

import circlet.platform.api.Arena
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
object TestArena : Arena<OpenRefData> {
    override val prefix: String
        get() = "TestArena"

    override val isSingle: Boolean
        get() = true
}
