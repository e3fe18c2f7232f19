/*
 * Parcelable through @Parcelize, holding an orgId and userId that may be null.
 */
package circlet.android.domain.workspace

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RequiredWorkspace(val orgId: String?, val userId: String?) : Parcelable
