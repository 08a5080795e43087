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
                    callback.process(callback.payload);
                    // The flag is cleared only after process returns, so a new payload submitted
                    // during processing is marked done without being processed.
                    callback.wakeFlag = false;
                }
                try {
                    synchronized (callback.thread) {
                        callback.thread.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
