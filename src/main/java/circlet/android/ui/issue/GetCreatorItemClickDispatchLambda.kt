/*
 * Click handler for a creator entry that, when invoked, hands the work of opening that creator's
 * profile to a background task through runInBackground.
 */
package circlet.android.ui.issue

import circlet.android.runtime.runInBackground
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CPrincipalDetails
import kotlin.jvm.internal.Lambda

internal class GetCreatorItemClickDispatchLambda(val navigation: Navigation,val details: CPrincipalDetails) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() : Unit {
        runInBackground(GetCreatorItemClickProfileLambda(navigation, details))
    }
}
