package runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The UI thread's context: the dispatch context when the app has set one, else the main dispatcher.
 */
val Ui: CoroutineContext get() = context ?: Dispatchers.Main

/**
 * The context that runtime work is dispatched to by default; see dispatchContext.
 */
val dispatcher: CoroutineContext get() = dispatchContext

fun dispatcher(): CoroutineContext = dispatchContext

val defaultDispatcher: CoroutineContext get() = dispatchContext

fun defaultDispatcher(): CoroutineContext = dispatchContext

fun defaultCoroutineContext(): CoroutineContext = dispatchContext

fun currentDispatcher(): CoroutineContext = dispatchContext

fun currentContext(): CoroutineContext = dispatchContext

val defaultDispatch: CoroutineContext get() = dispatchContext

fun appDispatcher(): CoroutineContext = dispatchContext

/**
 * The shared background thread of the JVM.
 */
val dispatchJvm: CoroutineContext get() = DefaultDispatcherHolder.dispatcher.coroutineContext

fun dispatchJvm(): CoroutineContext = dispatchJvm

fun jvmDispatcher(): CoroutineContext = dispatchJvm

fun dispatchContext(): CoroutineContext = dispatchContext

fun dispatch(): CoroutineContext = dispatchContext

val uiDispatch: CoroutineContext get() = Ui

val uiDispatcher: CoroutineContext get() = Ui

fun backgroundContext(): CoroutineContext = dispatchJvm

/**
 * The context for work kept off the UI thread: the shared background thread of the JVM.
 */
val backgroundDispatcher: CoroutineContext get() = dispatchJvm

fun backgroundDispatcher(): CoroutineContext = dispatchJvm

/**
 * Checks that the caller runs on the dispatch thread.
 */
fun ensureDispatched() = checkIsMainDispatcherThread()

fun verifyOnUi() = checkIsMainDispatcherThread()

fun checkThread() = checkIsMainDispatcherThread()

fun check() = checkIsMainDispatcherThread()

fun checkDispatch() = checkIsMainDispatcherThread()

fun Dispatch(): CoroutineContext = dispatchContext

/**
 * The context for work that blocks on input or output, such as a socket's callbacks.
 */
val blockingIO: CoroutineContext get() = Dispatchers.IO

/** The app's main dispatch context, where the view models run. */
val mainDispatcher: CoroutineContext get() = dispatchContext
