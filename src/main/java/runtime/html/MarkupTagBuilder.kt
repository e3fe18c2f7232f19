/*
 * Joins text adding with css and class operations in one builder interface.
 */
package runtime.html

interface MarkupTagBuilder : MarkupBuilder, StyledTagBuilder {}
