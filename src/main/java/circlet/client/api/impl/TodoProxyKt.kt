package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.platform.client.ApiService

fun ApiService.asTodo(): Todo = TodoProxy(this, TodoApiDecorators)
