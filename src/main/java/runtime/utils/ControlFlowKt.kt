package runtime.utils

// Suspend block that does nothing
val _noOp: suspend () -> Unit = {}
