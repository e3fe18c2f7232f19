package circlet.blogs.api
