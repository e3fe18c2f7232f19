package runtime.dataContext
