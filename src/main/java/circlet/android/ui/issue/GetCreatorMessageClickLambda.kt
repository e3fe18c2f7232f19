/*
 * Click handler that opens the text held in msg as a link through navigation.openUrl, with no
 * checks on its form.
 */
package circlet.android.ui.issue

import circlet.android.ui.common.navigation.Navigation
import kotlin.jvm.internal.Lambda

internal class GetCreatorMessageClickLambda(val navigation: Navigation,val msg: String) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() : Unit {
        navigation.openUrl(msg)
    }
}
