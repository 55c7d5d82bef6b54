/*
 * Callbacks for a thread's create, start and end events, dispatched by ThreadRegistry.
 */
package app.threads;

public interface ThreadListener {

    void onThreadEnd(Thread thread);

    void onThreadStart(Thread thread);

    void onThreadCreate(Thread thread);

}
