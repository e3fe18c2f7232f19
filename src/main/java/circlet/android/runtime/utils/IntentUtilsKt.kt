/*
 * Builds and starts Android intents for mail, dialing, viewing, sharing and opening links, and
 * shows a short toast instead of failing when no app can handle one. Viewing goes through
 * launchActionViewIntent, which openUrl also uses. Links whose host matches the listed fragments
 * go to launchUriChooser, which looks up the installed browsers and leaves out the packages in
 * spacePackages where it can. The dial and view helpers do their work inside runOnMainThread.
 */
package circlet.android.runtime.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import circlet.android.runtime.runOnMainThread
import circlet.android.ui.main.MainActivity

/**
 * Packages that launchUriChooser leaves out when it picks or lists a browser.
 */
val spacePackages: List<String> = listOf(
    "com.jetbrains.space",
    "com.jetbrains.space.debug",
    "com.jetbrains.circlet",
    "com.jetbrains.circlet.debug"
)

fun createEmailIntent(template: EmailTemplate) = Intent(Intent.ACTION_SENDTO).apply {
    // The bare mailto: uri limits the handlers to mail apps and leaves the recipients for the user
    // to fill in.
    data = Uri.parse("mailto:")
    putParcelableArrayListExtra(Intent.EXTRA_STREAM, template.attachments)
    putExtra(Intent.EXTRA_SUBJECT, template.subject)
    putExtra(Intent.EXTRA_TEXT, template.body)
    // A single attachmentUri is put under the same EXTRA_STREAM key, so it replaces the
    // attachments list set above; the read flag lets the receiving app open it.
    template.attachmentUri?.let {
        putExtra(Intent.EXTRA_STREAM, it)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

fun Context.launchActionDialIntent(uriString: String) {
    runOnMainThread {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uriString)))
        } catch (e: ActivityNotFoundException) {
            // Shown when no app handles ACTION_DIAL; the message is formatted with the uri string.
            Toast.makeText(this, getString(2131952801, uriString), Toast.LENGTH_SHORT)
                .show()
        }
    }
}

fun Context.launchActionViewIntent(uriString: String, startMainFirst: Boolean) {
    runOnMainThread {
        try {
            if (startMainFirst) {
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the existing task and starts MainActivity fresh
                // before the uri is opened.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            val uri = Uri.parse(uriString)
            // Hosts are matched by substring, so subdomains match too; such links go to
            // launchUriChooser, and all other uris get a plain ACTION_VIEW.
            if (uri.host?.contains("jetbrains.team") == true || uri.host?.contains("jetbrains.space") == true) {
                launchUriChooser(uri)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(2131952801, uriString), Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/**
 * Opens the url in a browser (links on this app's own hosts go to another browser, see
 * launchActionViewIntent). The build has no in-app browser tabs, so useInAppChromeTabs changes
 * nothing.
 */
fun Context.openUrl(url: String, useInAppChromeTabs: Boolean = true) {
    launchActionViewIntent(url, false)
}

/**
 * Starts the intent; when no app can handle it, a toast says so.
 */
fun openIntent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(2131952801, intent.dataString), Toast.LENGTH_SHORT)
            .show()
    }
}

fun shareText(context: Context, link: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, link)
        type = "text/plain"
    }
    // createChooser shows the chooser even when only one app can receive text.
    val shareIntent = Intent.createChooser(sendIntent, null)
    try {
        context.startActivity(shareIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, 2131952800, Toast.LENGTH_SHORT)
            .show()
    }
}

// Opens the uri in a browser other than this app's own packages
fun Context.launchUriChooser(uri: Uri) {
    // The fixed https page is queried only to find which apps act as browsers; the uri itself
    // plays no part in this lookup.
    val browserIntent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse("https://www.jetbrains.com")
    }

    val appIntent = Intent(Intent.ACTION_VIEW, uri)
    val excludedIntents: MutableList<Intent> = ArrayList()

    val browsers = HashSet<String>()
    val pm = packageManager
    val resInfo = pm.queryIntentActivities(browserIntent, 0)
    for (info in resInfo) {
        if (spacePackages.contains(info.activityInfo.packageName)) {
            continue
        }
        // Each browser gets its own copy of appIntent pinned to its package, so browsers A and B
        // give two targeted intents.
        val excludedIntent = Intent(appIntent)
        excludedIntent.setPackage(info.activityInfo.packageName)
        excludedIntent.flags = excludedIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        browsers.add(info.activityInfo.packageName)
        excludedIntents.add(excludedIntent)
    }
    // MATCH_DEFAULT_ONLY returns the activity that would open the generic page directly.
    val appResolve: ResolveInfo? =
        pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)

    // A result in the system:ui process counts as no usable default, and so does one from
    // spacePackages; otherwise the uri opens straight in that default with no chooser.
    if (appResolve != null && appResolve.activityInfo.processName != "system:ui" && !spacePackages.contains(
            appResolve.activityInfo.packageName
        )
    ) {
        val packageNameResolve: String = appResolve.activityInfo.packageName
        appIntent.setPackage(packageNameResolve)
        startActivity(appIntent)
        return
    }

    val chooserIntent: Intent
    // With no other browser found, the chooser falls back to every handler of the uri itself.
    if (browsers.isEmpty()) {
        chooserIntent = Intent.createChooser(appIntent, "")
        chooserIntent.flags = chooserIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(chooserIntent)
        return
    }
    // The first targeted intent becomes the chooser's main target and the rest are added as
    // initial intents, so [A, B] gives target A plus B; NEW_TASK lets this start from a context
    // that is not an activity.
    chooserIntent = Intent.createChooser(excludedIntents.removeAt(0), "")
    chooserIntent.putExtra(
        Intent.EXTRA_INITIAL_INTENTS, excludedIntents.toTypedArray()
    )
    chooserIntent.flags = chooserIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(chooserIntent)
}

fun Context.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Unlike openIntent, the message is formatted with the data Uri itself rather than its
        // string form.
        Toast.makeText(this, getString(2131952801, intent.data), Toast.LENGTH_SHORT).show()
    }
}
