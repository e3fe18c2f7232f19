/*
 * Adapts a Kotlin function to ThreadFactory: each new thread is whatever the function returns.
 */
package circlet.android.runtime

import java.util.concurrent.ThreadFactory

class FunctionThreadFactory(val function: (Runnable) -> Thread) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return function(runnable)
    }

}
