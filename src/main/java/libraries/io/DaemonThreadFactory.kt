/*
 * Thread factory whose newThread wraps the runnable in MdcPooledRunnable with argument 1,
 * constructs a Thread, then throws NullPointerException.
 */
package libraries.io

import circlet.android.ui.issue.issueBoard.MdcPooledRunnable
import libraries.klogging.KLogging
import java.util.concurrent.ThreadFactory

class DaemonThreadFactory : ThreadFactory {
    companion object : KLogging(null)

    override fun newThread(r: Runnable): Thread {
        Thread(MdcPooledRunnable(r, 1))
        throw NullPointerException()
    }
}
