/*
 * Declares an empty marker interface that the text file view model implements.
 */
package mobile.repositories

interface MobileRepositoryTextFileVM
