/*
 * A configuration with no settings; only Builder().build() can create one, through the private
 * constructor.
 */
package database

/**
 * The database setup handed to Database.configure. Builder() gives the default one.
 */
class DatabaseConfiguration private constructor() {
    class Builder {
        fun build() = DatabaseConfiguration()
    }
}
