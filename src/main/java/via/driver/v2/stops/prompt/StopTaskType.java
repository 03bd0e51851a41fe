/*
 * Base for stop task kinds keyed by a name string, which StopPrompt also extends. EmptyTasks and
 * CompleteTasks have private constructors, so each exposes one shared INSTANCE.
 */
package via.driver.v2.stops.prompt;

/**
 * Type of the tasks of a stop, identified by its name.
 */
public abstract class StopTaskType {
    private final String name;

    protected StopTaskType(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;

    }

    public final static class EmptyTasks extends StopTaskType {
        /**
         * Neither this class nor its base overrides equals, so these singletons compare by
         * identity.
         */
        public static final EmptyTasks INSTANCE = new EmptyTasks();

        private EmptyTasks() {
            super("");
        }
    }

    public final static class CompleteTasks extends StopTaskType {
        public static final CompleteTasks INSTANCE = new CompleteTasks();

        private CompleteTasks() {
            super("complete_tasks");
        }
    }
}
