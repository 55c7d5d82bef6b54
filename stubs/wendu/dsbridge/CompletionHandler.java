// Stand-in for DSBridge's CompletionHandler (served by no Maven registry): how an API method that
// answers later hands its result back to the page's callback.
package wendu.dsbridge;

/**
 * Nothing here orders complete against setProgressData; implementations decide that.
 */
public interface CompletionHandler<T> {

    void setProgressData(final T value);

    void complete();

    void complete(final T retValue);
}
