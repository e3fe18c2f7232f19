/*
 * One search hit with its score, id, key, title, matched snippets and optional extra details.
 */
package circlet.client.api

class EntityHit(
    val score: Double,
    val id: String,
    val key: String,
    val title: String,
    val snippets: List<MatchSnippet>,
    val details: EntityHitDetails?
)
