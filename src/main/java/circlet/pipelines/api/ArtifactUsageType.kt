package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Constant order matters to OrderedEnum, so append new values rather than reorder.
 */
enum class ArtifactUsageType: OrderedEnum {
    CONSUMED, PROVIDED
}
