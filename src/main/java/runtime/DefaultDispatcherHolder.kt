package runtime

import java.util.concurrent.Executors
import libraries.coroutines.extra.Lifetime

internal object DefaultDispatcherHolder {
    val dispatcher = ExecutorDispatcher(
        /* Use a single shared thread for background work. */
        Executors.newSingleThreadScheduledExecutor(
            NamedThreadFactory("DefaultDispatcher", true)
        ),
        Lifetime.Eternal
    )
}
