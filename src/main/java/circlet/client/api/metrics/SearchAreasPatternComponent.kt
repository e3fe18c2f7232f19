package circlet.client.api.metrics

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * Column value pattern over advanced search area keys.
 */
interface SearchAreasPatternComponent : ColumnValuePatternComponent<String>
