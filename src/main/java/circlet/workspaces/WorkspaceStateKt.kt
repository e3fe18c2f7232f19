package circlet.workspaces
