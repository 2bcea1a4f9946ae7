/*
 * Holds a duration in milliseconds and builds its BaseTask with the fixed value 1.
 */
package unnamed;

public final class DurationTask extends BaseTask {
    public long durationMillis;

    public DurationTask() {
        super(1);
    }
}
