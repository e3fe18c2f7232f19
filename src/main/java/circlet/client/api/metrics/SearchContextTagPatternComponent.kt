package circlet.client.api.metrics

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * Column value pattern over search context tags.
 */
interface SearchContextTagPatternComponent : ColumnValuePatternComponent<String>
