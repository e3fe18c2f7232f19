/*
 * Requests the Firebase Messaging device token asynchronously. Only in the success listener is it
 * copied to the clipboard under the label "Firebase device token".
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

import circlet.android.runtime.utils.copyToClipboard

class FirebaseTokenCopy(private val context: Context) : () -> Unit {
    override fun invoke() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener(OnSuccessListener {
            context.copyToClipboard(label = "Firebase device token", it, true)
        })
    }
}
