package events;

/**
 * Nothing here orders complete against emit or offer; implementations decide that.
 */
public interface Emitter<T> {

    void emit(final T value);

    void complete();

    void offer(final T event);
}
