/*
 * Blocks the calling thread: kind 0 sleeps ten seconds, any other kind sleeps Long.MAX_VALUE
 * milliseconds, which in practice never ends. Any throwable, including InterruptedException, is
 * rethrown unchecked through sneakyThrow.
 */
package circlet.android.ui.internal.settings.generalPreferences;

public final class BreakAppRunnable implements Runnable {
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    Thread.sleep(10000L);
                    return;
                }
                default: {
                    Thread.sleep(Long.MAX_VALUE);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached at runtime; it only keeps
            // run's control flow valid.
            throw sneakyThrow(thrown);
        }
    }

    public BreakAppRunnable(int i) {
        this.kind = i;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
