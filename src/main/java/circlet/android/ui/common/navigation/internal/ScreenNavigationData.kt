/*
 * Groups the argument Bundle, the destination resource id and the NavDirections that together
 * describe one navigation step.
 */
package circlet.android.ui.common.navigation.internal

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 0)
data class ScreenNavigationData(val args: Bundle, @IdRes val destinationId: Int, val directions: NavDirections)
