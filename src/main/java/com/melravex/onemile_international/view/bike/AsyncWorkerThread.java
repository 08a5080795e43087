package com.melravex.onemile_international.view.bike;

/**
 * Worker loop that runs the callback's queued payload on its own thread, then sleeps on the
 * thread's monitor until woken.
 */
class AsyncWorkerThread extends Thread {
        final AsyncWorker callback;

        AsyncWorkerThread(AsyncWorker callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs pending work, then waits until notified again
            while (true) {
                // Clearing active stops the loop, but only after the thread is woken from wait.
                if (!callback.active) {
                    break;
                }
                if (callback.wakeFlag) {
                    // The flag is cleared before process runs, so a new payload submitted during
                    // processing keeps it set and is processed on the next pass.
                    callback.wakeFlag = false;
                    callback.process(callback.payload);
                }
                try {
                    synchronized (callback.thread) {
                        // Checked under the monitor that wake notifies on, so a wake that came
                        // after the check above is not lost.
                        if (!callback.wakeFlag) {
                            callback.thread.wait();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
