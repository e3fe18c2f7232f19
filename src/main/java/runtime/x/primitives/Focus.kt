/*
 * Holds a file-private focus logger and two factories; createFocusVM delegates to genFocusVM,
 * which returns a new FocusVMImpl.
 */
package runtime.x.primitives

import libraries.klogging.KLoggers

private val focusLogger  = KLoggers.createLoggerFromName {
    "UI/focus.kt"
}

fun genFocusVM(): FocusVM {
    return FocusVMImpl()
}

fun createFocusVM(): FocusVM = genFocusVM()
