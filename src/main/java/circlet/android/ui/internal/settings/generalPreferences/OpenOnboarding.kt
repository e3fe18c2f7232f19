/*
 * Starts OnBoardingActivity from the given context with an explicit intent and no extras or flags.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.content.Intent

import circlet.android.ui.onboarding.OnBoardingActivity

class OpenOnboarding(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, OnBoardingActivity::class.java))
    }
}
