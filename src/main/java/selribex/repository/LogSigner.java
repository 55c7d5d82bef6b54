/*
 * Turns a string into a signature; LogRepository signs "project_store" before uploading.
 */
package selribex.repository;

public interface LogSigner {
    String sign(String value);
}
