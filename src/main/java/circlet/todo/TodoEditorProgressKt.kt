package circlet.todo
