/*
 * Database form of the scope kind. Its Project variant stores no project.
 */
package circlet.code.api.customFields

import platform.db.annotations.DbSerializable

@DbSerializable
sealed class VcsCFScopeDb {

    class Project : VcsCFScopeDb()
}
