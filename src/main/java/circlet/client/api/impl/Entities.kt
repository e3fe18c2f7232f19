/*
 * Runs entitiesResult inside the decorator and casts its result to List<String>.
 */
package circlet.client.api.impl

suspend fun FullTextSearchProxy.entities(): List<String> = decorator.decorate { entitiesResult(this) } as List<String>
