package circlet.client.api

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * Column value pattern over unfurl type names.
 */
interface UnfurlTypeRegistry : ColumnValuePatternComponent<String>
