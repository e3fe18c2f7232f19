package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.content.Intent

import circlet.android.ui.onboarding.OnBoardingActivity

/**
 * Starts the onboarding screen as a new activity.
 */
object OpenOnboarding : () -> Unit {
    override fun invoke() {
        val context: Context? = null
        context!!.startActivity(Intent(context, OnBoardingActivity::class.java))
    }
}
