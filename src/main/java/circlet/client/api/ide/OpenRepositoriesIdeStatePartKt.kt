/*
 * Shared key typing the open-repositories state part and its input form.
 */
package circlet.client.api.ide

val openRepositoriesKey: IdeStatePartKeyImpl<OpenRepositoriesIdeStatePart, OpenRepositoriesIdeStatePartIn> = IdeStatePartKeyImpl()
