/*
 * resolve defaults to resolvePath, which defaults to null, so a parser that overrides neither
 * answers only through parse.
 */
package app.mini.callback

/** Turns a mini program's uri into a local path; null when the parser does not handle it. */
interface UriParser {
    fun parse(url: String?): String?

    /** Resolves the uri to a path; a parser that only resolves paths answers through [resolvePath]. */
    fun resolve(url: String?): String? = resolvePath(url)

    fun resolvePath(url: String?): String? = null
}
