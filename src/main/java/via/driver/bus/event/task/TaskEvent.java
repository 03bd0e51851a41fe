/*
 * Generic holder for a task event; its package-private constructor limits subclasses to this
 * package.
 */
package via.driver.bus.event.task;

import via.driver.model.task.BaseTask;

public abstract class TaskEvent<T extends BaseTask> {

    private T task;

    TaskEvent(T task) {
        this.task = task;
    }

    public T getTask() {
        return task;
    }
}
