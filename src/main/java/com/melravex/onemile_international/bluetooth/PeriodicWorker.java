package com.melravex.onemile_international.bluetooth;

/**
 * Runs {@link #execute()} on a background thread whenever triggered.
 */
public abstract class PeriodicWorker {
    Thread thread;
    boolean running = true;
    boolean triggered;
    
    public PeriodicWorker() {
        startThread();
    }
    
    private void startThread() {
        // The worker thread starts as soon as the object is built, so the subclass's own fields
        // may not be set yet when it first runs.
        thread = new WorkerThread(this);
        thread.start();
    }
    
    /**
     * Trigger the worker to run.
     */
    public void trigger() {
        // The flag is set before notifying, so a wake-up that arrives before the thread waits is
        // still seen on its next loop.
        triggered = true;
        try {
            synchronized (thread) {
                thread.notify();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Cancel a planned trigger.
     */
    public void cancel() {
        triggered = false;
        try {
            synchronized (thread) {
                thread.notify();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Execute the worker action: must be implemented by subclasses.
     */
    public abstract void execute();
    
    /**
     * Stop the worker thread, PeriodicWorker will no longer
     * do anything.
     */
    public void stop() {
        // Interrupting ends the wait or sleep, and because running is false the loop then exits.
        running = false;
        triggered = false;
        try {
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        } catch (Exception e) {
        } finally {
            thread = null;
        }
    }
}
