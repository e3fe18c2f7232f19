package circlet.client.api.metrics

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * Column value pattern over advanced search filter names.
 */
interface SearchFiltersPatternComponent : ColumnValuePatternComponent<String>
