/*
 * Picks a drawable for a record. Text and checklist documents get fixed icons, folders and other
 * record types get their own icons, and any remaining document gets an icon chosen from its title.
 */
@file:JvmName("DocumentsUtilsKt")

package circlet.android.ui.documents

import androidx.annotation.DrawableRes
import circlet.android.runtime.utils.getFileIconRes
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentFolder
import circlet.platform.api.ARecord

@DrawableRes
fun ARecord.getRecordIcon(): Int {
    return when (this) {
        is Document -> getBodyIcon(title, bodyInfo)
        is DocumentFolder -> 2131166291
        else -> 2131166287
    }
}

@DrawableRes
fun getBodyIcon(name: String, bodyInfo: DocumentBodyInfo?): Int {
    if (bodyInfo != null) {
        if (bodyInfo.bodyType == DocumentBodyType.TEXT) {
            return 2131166296
        } else if (bodyInfo.bodyType == DocumentBodyType.CHECKLIST) {
            return 2131165536
        }
    }
    // Reached when bodyInfo is null or the body type is neither text nor checklist, so the icon
    // depends only on the name.
    return getFileIconRes(name)
}
