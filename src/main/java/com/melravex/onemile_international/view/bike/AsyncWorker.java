package com.melravex.onemile_international.view.bike;

import com.melravex.onemile_international.permission2.ErrorLogger;

/**
 * Base for work done on a background thread that is started as soon as any subclass is created;
 * subclasses supply process.
 */
public abstract class AsyncWorker {

    /**
     * The flags and payload are plain fields with no volatile and no lock, so a write from one
     * thread may not be seen at once by the worker thread.
     */
    boolean active = true;
    boolean wakeFlag;

    Object payload;
    Thread thread;

    {
        // The instance initialiser runs before the subclass constructor body, so the thread can
        // reach process before the subclass fields are set.
        startThread();
    }

    public abstract void process(Object arg);

    private void startThread() {
        thread = new AsyncWorkerThread(this);
        thread.start();
    }

    /**
     * Wakes the thread from waiting and notifies the thread
     *
     */
    public void wake() {
        if (thread == null) {
            return;
        }
        // The flag is set before notify so that the waiting thread finds it set when it wakes.
        wakeFlag = true;
        try {
            // notify must be called while holding the thread's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (thread) {
                thread.notify();
            }
        } catch (Exception e) {
            /* Exceptions from notify are ignored */
        }
    }

    public boolean isWakeFlag() {
        return wakeFlag;
    }

    /**
     * Wakes the thread from waiting and notifies the thread with the passed in argument
     */
    public void wakeWith(Object arg) {
        if (thread == null) {
            return;
        }
        // The payload is set before waking so the thread can read it once it wakes.
        payload = arg;
        wakeFlag = true;
        try {
            synchronized (thread) {
                thread.notify();
            }
        } catch (Exception e) {
            /* Exceptions from notify are ignored */
        }
    }

    /**
     * Pauses the thread
     *
     */
    public void pause() {
        // The flag is cleared before the null check, so pausing still clears it after stop.
        wakeFlag = false;

        if (thread == null) {
            return;
        }

        try {
            synchronized (thread) {
                thread.notify();
            }
        } catch (Exception e) {
            /* Exceptions from notify are ignored */
        }
    }

    /**
     * Stops the thread and interrupts it
     *
     */
    public void stop() {
        // After stop the thread reference is null, so later wake, wakeWith and pause calls do
        // nothing.
        active = false;
        wakeFlag = false;
        try {
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            thread = null;
        }
    }
}
