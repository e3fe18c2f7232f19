/*
 * Function object receiving an ARecord update; its invoke throws NullPointerException on every
 * call.
 */
package circlet.planning.chat

import circlet.platform.api.ARecord

internal class AsyncIssueStatusLoaderUpdateHandler : (ARecord) -> Unit {
    override fun invoke(update: ARecord) {
        throw NullPointerException()
    }

}
