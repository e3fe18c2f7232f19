/*
 * Creates a placeholder PackageRepository with an empty FileType.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.packages.files.FileType
import circlet.platform.api.CallContext

internal object PackageRepositoryTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // values().first() picks the first declared PackageRepositoryMode, so reordering that enum
    // changes this default. An enum with no constants would make first() throw.
    return PackageRepository(id, FileType(""), null, null, false, false, null, PackageRepositoryMode.values().first(), true, arenaId)
  }
}
