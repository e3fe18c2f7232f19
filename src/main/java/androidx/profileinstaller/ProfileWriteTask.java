/*
 * Runs a profile write in one of two modes. Mode 0 hands a new mode-1 task to a fresh
 * single-thread executor, so the write happens off the calling thread. Any other mode calls
 * ProfileInstaller.writeProfile directly on the current thread.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileWriteTask implements Runnable {

    public final int mode;

    public final Context context;

    public ProfileWriteTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The pool has zero core threads, at most one thread and zero keep-alive, so its
                // single worker exits once the queued mode-1 task finishes and goes idle.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileWriteTask(context, 1));
                return;
            default:
                // Runnable::run acts as an executor that runs each callback inline, so the write's
                // callbacks stay on this same thread.
                ProfileInstaller.writeProfile(context, Runnable::run, ProfileInstaller.LOG_DIAGNOSTICS);
                return;
        }
    }
}
