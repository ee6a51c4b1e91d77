package app.events;

/**
 * Runs one two-value call chosen by opcode. Fields are cast only inside run, so a value of the
 * wrong type for its opcode throws ClassCastException when the task runs, not when it is built.
 * Null passes every cast.
 */
public final class EventDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    /**
     * When the second argument is statically a String, Java picks the more specific String
     * constructor below, which stores the positions the other way round. Opcode 6 reads target as
     * a String.
     */
    public EventDispatchRunnable(Object receiver, Object arg, int index) {
        this.opcode = index;
        this.target = receiver;
        this.argument = arg;
    }

    // The string goes into target and the object into argument.
    public EventDispatchRunnable(Object arg, String receiver, int index) {
        this.opcode = index;
        this.argument = arg;
        this.target = receiver;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
        }
    }
}
