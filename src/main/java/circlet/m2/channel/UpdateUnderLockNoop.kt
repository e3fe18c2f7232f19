package circlet.m2.channel

// Default callback for updateUnderLock that does nothing.
private object UpdateUnderLockNoop : () -> Unit {
    /**
     * Intentionally empty so callers can pass a callback without null checks.
     */
    override fun invoke() {}
}
