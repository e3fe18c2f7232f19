/*
 * Declares an empty class with no properties or constructor parameters.
 */
package circlet.client.api

class PR_RepositorySize
