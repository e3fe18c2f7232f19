/*
 * Lets channel information yield an optional project reference.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager

interface M2ChannelProjectInfo {
    /**
     * The resolver may be null.
     */
    fun resolveProject(resolver: ArenaManager?): Ref<PR_Project>?
}
