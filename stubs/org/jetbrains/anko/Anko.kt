// Stand-in for the anko helpers (org.jetbrains.anko is not served by the registries here): only the
// members that the app calls, written from its callers.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val ankoExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs [task] on a background thread; the returned future completes when it has run. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> = ankoExecutor.submit<Unit> { task() }

/** Opens the system share sheet for [text] with [subject]; false when no app can take it. */
fun Context.share(text: String, subject: String = ""): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: android.content.ActivityNotFoundException) {
        false
    }
}
