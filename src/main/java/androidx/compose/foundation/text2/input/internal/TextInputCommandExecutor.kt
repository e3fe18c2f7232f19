package androidx.compose.foundation.text2.input.internal

import android.view.Choreographer
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.platform.AndroidComposeView
import java.util.concurrent.Executor

/**
 * Queues [TextInputCommand]s and hands the queue over to a runnable that is posted through the
 * [Choreographer].
 */
internal class TextInputCommandExecutor(
    private val view: AndroidComposeView,
    private val inputMethodManager: ComposeInputMethodManager,
) {
    /**
     * Runs posted work through the current thread's Choreographer, so this executor must be
     * created on a thread that has a Looper.
     */
    private val executor: Executor = a_2(Choreographer.getInstance())
    /**
     * Backing array starts with 16 slots and grows as commands are added.
     */
    private val commandQueue: MutableVector<TextInputCommand> = MutableVector(arrayOfNulls<TextInputCommand>(16))
    private var frameCallback: c? = null

    /**
     * Commands added while a run is pending go into the same queue instead of scheduling another
     * run.
     */
    fun enqueueCommand(command: TextInputCommand) {
        commandQueue.add(command)
        // only one processing run is scheduled at a time
        if (frameCallback == null) {
            val callback = c(this, 1)
            executor.execute(callback)
            // Stored so later calls see a pending run and skip scheduling.
            frameCallback = callback
        }
    }
}
