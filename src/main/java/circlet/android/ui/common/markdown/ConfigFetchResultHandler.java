/*
 * Bundles three callbacks that share one receiver and argument pair. They are a
 * SynchronizationGuard critical section acting on an Uploader, a Task continuation that records a
 * Remote Config fetch outcome in ConfigMetadataClient, and a long-click hook for Markdown links.
 * Only execute reads kind; then and onLongClick ignore it and rely on receiver and argument having
 * the types they cast to, otherwise a ClassCastException is thrown.
 */
package circlet.android.ui.common.markdown;

import android.widget.TextView;

import circlet.android.runtime.thirdparty.BetterLinkMovementMethod;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;
import java.util.Map;

public final class ConfigFetchResultHandler implements BetterLinkMovementMethod.OnLinkLongClickListener, SynchronizationGuard.CriticalSection, Continuation {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Kind 1 hands the Iterable argument to the uploader's c.D; any other kind treats argument
        // as a map of String keys to Integer counts.
        switch (this.kind) {
            case 1: {
                Uploader uploader = (Uploader) this.receiver;
                uploader.c.D((Iterable) this.argument);
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.receiver;
                Map<String, Integer> map = (Map) this.argument;
                // getClass() is called only for its side effect of throwing NullPointerException
                // if the uploader is null.
                uploader.getClass();
                // An empty map records nothing, and each entry yields one call, e.g. {"k": 3}
                // becomes g(3, INVALID_PAYLOD, "k").
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    uploader.i.g(entry.getValue().intValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
                }
                return null;
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler this$0 = (ConfigFetchHandler) this.receiver;
        Date currentTime = (Date) this.argument;
        int[] handlerConstants = ConfigFetchHandler.k;
        this$0.getClass();
        // On success the status -1 and the fetch time from currentTime are written together in a
        // single edit.
        if (task.isSuccessful()) {
            ConfigMetadataClient configMetadataClient = this$0.h;
            // Every write holds the client's lock object b, so concurrent status updates are
            // applied one at a time.
            synchronized (configMetadataClient.b) {
                configMetadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", currentTime.getTime()).apply();
            }
        } else {
            // A failed task with no exception leaves the stored status as it was. A throttled
            // fetch stores 2, any other exception stores 1, and neither failure changes the stored
            // fetch time.
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    ConfigMetadataClient configMetadataClient = this$0.h;
                    synchronized (configMetadataClient.b) {
                        configMetadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient configMetadataClient = this$0.h;
                    synchronized (configMetadataClient.b) {
                        configMetadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returns the same task, so any continuation chained after this one sees the original
        // result or failure.
        return task;
    }

    public ConfigFetchResultHandler(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // circlet.android.runtime.thirdparty.BetterLinkMovementMethod.OnLinkLongClickListener
    public final boolean onLongClick(String link, TextView textView) {
        // Delegates to MarkdownView with the stored Completable plus the long-pressed link and
        // view, and returns its boolean as the listener's result.
        return MarkdownView.onLongClick$lambda$2((MarkdownView) this.receiver, (Completable) this.argument, link, textView);
    }
}
