/*
 * The type is final, so a task's kind cannot change after its constructor chooses it.
 */
package unnamed;

/**
 * Base of the app's small tasks ({@link DelayedWork}, {@link DurationTask}): the kind of task,
 * given by the subclass, 0 when it gives none.
 */
public abstract class BaseTask {
    public final int type;

    protected BaseTask() {
        this(0);
    }

    protected BaseTask(int type) {
        this.type = type;
    }
}
