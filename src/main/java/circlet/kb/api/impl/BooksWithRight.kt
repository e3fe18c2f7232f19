/*
 * Runs booksWithRightResult inside the proxy's decorator and returns its books.
 */
package circlet.kb.api.impl

suspend fun KnowledgeBaseServiceProxy.getBooksWithRight(right: String): List<Book> =
        decorator()  {booksWithRightResult(right) }
