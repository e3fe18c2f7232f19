/*
 * Declares a registry type that is a ColumnValuePatternComponent over strings and adds no members.
 */
package circlet.client.api.mc

import circlet.platform.metrics.product.ColumnValuePatternComponent

interface MessageElementTypeRegistry : ColumnValuePatternComponent<String>
