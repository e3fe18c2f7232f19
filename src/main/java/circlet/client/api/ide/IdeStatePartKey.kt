/*
 * Typed key binding an IdeStatePart output type to its IdeStatePartIn input.
 */
package circlet.client.api.ide

interface IdeStatePartKey<TOut : IdeStatePart, TIn : IdeStatePartIn>
