/*
 * Wraps this ApiService in a BoardsProxy that uses the shared Boards decorators.
 */
@file:JvmName("BoardsProxyKt")

package circlet.planning.api.impl

import circlet.planning.Boards
import circlet.platform.client.ApiService

fun ApiService.createBoards(): Boards = BoardsProxy(this, BoardsApiDecorators.instance)
