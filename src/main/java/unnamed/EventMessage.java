/*
 * Immutable: code and data are set once in a constructor, and the one-argument form leaves data
 * null. Receivers switch on getCode and cast getData to the type that code carries.
 */
package unnamed;

/**
 * A message on the app's event bus ({@link EventBus}): a code that says what happened, and data that
 * goes with it. Kotlin callers also write it with a type argument, as BusEvent or as MessageEvent
 * (EventMessages.kt).
 */
public class EventMessage {

    private final int code;
    private final Object data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
