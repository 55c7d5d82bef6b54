package app.demo.model

/** A row of the demo list: a name and a sex. */
data class UserModel(val name: String, val sex: String)
