/*
 * Database-serializable record of one named feature's on/off state and its last change; only the
 * feature name is immutable.
 */
package circlet.common.permissions

import circlet.platform.api.KDateTime as KtDateTime
import platform.db.annotations.DbSerializable

@DbSerializable
data class SProjectFeatureState(
    val feature: String,

    var enabled: Boolean,

    var lastModifiedByPid: String,

    var lastModifiedAt: KtDateTime
)
