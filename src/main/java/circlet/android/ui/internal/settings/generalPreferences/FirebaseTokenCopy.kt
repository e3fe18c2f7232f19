package circlet.android.ui.internal.settings.generalPreferences

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

import circlet.android.runtime.utils.copyToClipboard

/**
 * The token is fetched asynchronously. It is copied only on success, and nothing happens on
 * failure.
 */
object FirebaseTokenCopy : () -> Unit {
    override fun invoke() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener(OnSuccessListener {
            copyToClipboard(null, label = "Firebase device token", it, true)
        })
    }
}
