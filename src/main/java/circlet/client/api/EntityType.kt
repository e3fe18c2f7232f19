/*
 * Entity type identified by key and groupKey, with an optional FTSQueryFilter and an optional
 * FTSQueryFilterBuilder.
 */
package circlet.client.api

class EntityType(
    val key: String,
    val groupKey: String,
    val filter: FTSQueryFilter?,
    val filterBuilder: FTSQueryFilterBuilder?,
)
