/*
 * Holds what one dashboard absence row shows, with approval state as observable properties and a
 * callback to change approval.
 */
package circlet.android.ui.dashboard

import circlet.android.runtime.AndroidUiProperty
import circlet.platform.api.KDateTime
import libraries.coroutines.extra.Lifetime
import platform.client.ui.FontIcon

/**
 * Data class equality compares every property, including lifetime and the callback, which the diff
 * callback's content check relies on.
 */
data class AbsencesItemViewModel(
    val lifetime: Lifetime,
    val id: String,
    val date: CharSequence,
    val summary: CharSequence,
    val icon: FontIcon,
    val color: Int,

    val requiresApproval: AndroidUiProperty<Boolean>,
    val canChangeApproval: AndroidUiProperty<Boolean>,
    val approved: AndroidUiProperty<Boolean>,
    val approvedBy: AndroidUiProperty<String?>,
    val approvedAt: AndroidUiProperty<KDateTime?>,
    val changeApproval: (Boolean) -> Unit
)
