/*
 * Database-serializable settings type for the followed-colleague widget; it declares no fields of
 * its own.
 */
package circlet.client.api.dashboard

import platform.db.annotations.DbSerializable

@DbSerializable
class FollowedColleagueSettingsData : WidgetSettingsData
