package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class b_2 implements Runnable {

    public final int c;

    public final Context A;

    public b_2(Context context, int i) {
        this.c = i;
        this.A = context;
    }

    @Override
    public final void run() {
        final int i = this.c;
        Context context = this.A;
        switch (i) {
            case 0:
                // Mode 0 only hops threads: a pool with zero core threads and at most one worker
                // runs mode 1 off the caller's thread.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new b_2(context, 1));
                return;
            default:
                // Every code other than 0 installs the profile directly on the current thread.
                ProfileInstaller.writeProfile(context, Runnable::run, ProfileInstaller.LOG_DIAGNOSTICS);
                return;
        }
    }
}
