package circlet.blogs.preview
