@file:JvmName("ImportSourcesKt")

package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Alias lets ImportSource references be serialized and passed by this name.
 */
@ApiSerializable
public typealias ImportSourceRef = Ref<ImportSource>
