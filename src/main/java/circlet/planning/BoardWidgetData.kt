/*
 * Database-serializable widget payload: a total and a list of per-column counts.
 */
package circlet.planning

import platform.db.annotations.DbSerializable

@DbSerializable
class BoardWidgetData(
    val total: Int,
    val perColumns: List<Int>
)
