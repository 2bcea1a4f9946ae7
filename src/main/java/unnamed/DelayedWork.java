/*
 * Abstract task that carries a retry attempt count and a delay in milliseconds, with runTask left
 * to subclasses.
 */
package unnamed;

abstract public class DelayedWork extends BaseTask {
	public int attempts; //尝试次数
	public long delayMillis; //延迟时间
	abstract public void runTask();
}
