/*
 * Runs a subclass's process method on its own worker thread, which waits until it is woken.
 * trigger sets the shared pending flag and notifies on the thread object; triggerWith does the
 * same and first stores the payload handed to process. clearPending drops the flag, and stop ends
 * the loop and interrupts the thread. pending starts false, so the thread started from the
 * constructor just waits until the first trigger.
 */
package com.melravex.onemile_international.login;

import com.melravex.onemile_international.permission2.ErrorLogger;

public abstract class BackgroundLoop {
    /**
     * Read by the worker without locking; while it stays true the worker keeps calling process,
     * until clearPending or stop resets it.
     */
    boolean pending;
    Object payload;
    boolean running = true;
    Thread thread;

    public BackgroundLoop() {
        startThread();
    }

    private void startThread() {
        this.thread = new LoopThread(this);
        this.thread.start();
    }

    public void trigger() {
        if (this.thread != null) {
            this.pending = true;
            try {
                // notify needs the monitor of the same object the worker waits on, which is the
                // thread object itself.
                synchronized (this.thread) {
                    this.thread.notify();
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean isPending() {
        return this.pending;
    }

    public void triggerWith(Object payload) {
        if (this.thread != null) {
            this.payload = payload;
            this.pending = true;
            try {
                synchronized (this.thread) {
                    this.thread.notify();
                }
            } catch (Exception e) {
            }
        }
    }

    public void clearPending() {
        this.pending = false;
        if (this.thread != null) {
            try {
                synchronized (this.thread) {
                    this.thread.notify();
                }
            } catch (Exception e) {
            }
        }
    }

    public void stop() {
        this.running = false;
        this.pending = false;
        try {
            // Interrupting wakes the worker from wait; it then sees running false and leaves its
            // loop.
            if (this.thread != null && this.thread.isAlive()) {
                this.thread.interrupt();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // With thread null, later trigger calls do nothing, so a stopped loop cannot be
            // started again by triggering it.
            this.thread = null;
        }
    }

    public abstract void process(Object obj);
}
