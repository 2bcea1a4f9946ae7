/*
 * Runs a zip4j operation either on the caller's thread or on the configured executor, and reports
 * its progress through a ProgressMonitor. start resets the monitor, marks it busy and sets the
 * subclass's task. In background mode it then computes the total work before submitting the job.
 * Subclasses supply doWork, calculateTotalWork and getTask, and call checkCancelled to stop.
 * executeTask ends the monitor on success, and on failure passes it the error.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public abstract class ZipProgressTask<T> {
    private ProgressMonitor mProgressMonitor;
    private boolean mRunInBackground;
    private ExecutorService mExecutor;

    public ZipProgressTask(TaskConfig taskConfig) {
        mProgressMonitor = taskConfig.progressMonitor;
        mRunInBackground = taskConfig.runInBackground;
        mExecutor = taskConfig.executor;
    }

    /**
     * The executor is shut down after this single job, so each background start needs an executor
     * that has not been shut down.
     */
    private void runTaskSafely(T methodParams) {
        try{
            executeTask(methodParams, mProgressMonitor);
        }catch (ZipException z){
            // Do nothing here, since the exception has already been passed to the progress monitor
        }finally {
            mExecutor.shutdown();
        }
    }

    /**
     * A ZipException is rethrown unchanged and any other exception is wrapped in one. In every
     * case the monitor is ended first.
     */
    private void executeTask(T task, ProgressMonitor monitor) throws ZipException{
        try{
            doWork(task, monitor);
            monitor.endProgressMonitor();
        }catch (ZipException z){
            monitor.endProgressMonitor(z);
            throw z;
        }catch (Exception e){
            monitor.endProgressMonitor(e);
            throw new ZipException(e);
        }
    }

    protected abstract void doWork(T task, ProgressMonitor monitor) throws IOException;

    protected abstract long calculateTotalWork(T params) throws ZipException;

    protected abstract ProgressMonitor.Task getTask();

    public void start(T params) throws ZipException {
        mProgressMonitor.fullReset();
        mProgressMonitor.setState(ProgressMonitor.State.BUSY);
        mProgressMonitor.setCurrentTask(getTask());

        // Only background mode sets the total work; foreground runs leave it at the value
        // fullReset left.
        if (mRunInBackground) {
            long totalWork = calculateTotalWork(params);
            mProgressMonitor.setTotalWork(totalWork);
            mExecutor.execute(() -> runTaskSafely(params));
        } else {
            // In foreground mode the failure reaches the caller, whereas the background path keeps
            // it on the monitor only.
            executeTask(params, mProgressMonitor);
        }
    }

    protected void checkCancelled() throws ZipException {
        // Sets the result to CANCELLED and the state to READY before throwing. When thrown inside
        // doWork, the exception then reaches executeTask's ZipException branch.
        if (mProgressMonitor.isCancelAllTasks()) {
            mProgressMonitor.setResult(ProgressMonitor.Result.CANCELLED);
            mProgressMonitor.setState(ProgressMonitor.State.READY);
            throw new ZipException("Task cancelled", ZipException.Type.TASK_CANCELLED_EXCEPTION);
        }
    }

    /**
     * The executor is read only by the background path, so foreground tasks never touch it.
     */
    public static class TaskConfig {
        private boolean runInBackground;
        private ExecutorService executor;
        private ProgressMonitor progressMonitor;

        public TaskConfig(ExecutorService executor, boolean runInBackground, ProgressMonitor progressMonitor) {
            this.executor = executor;
            this.runInBackground = runInBackground;
            this.progressMonitor = progressMonitor;
        }
    }
}
