/*
 * Loop behind PeriodicWorker: it runs execute when triggered, clears the flag, then waits on its
 * own monitor until trigger or cancel notifies it.
 */
package com.melravex.onemile_international.bluetooth;

class WorkerThread extends Thread {
        final PeriodicWorker worker;
        
        WorkerThread(PeriodicWorker worker) { this.worker = worker; }
        
        @Override
        public void run() {
            while (worker.running) {
                if (worker.triggered) {
                    worker.execute();
                    worker.triggered = false;
                }
                try {
                    synchronized (worker.thread) {
                        worker.thread.wait();
                    }
                } catch (Exception e) {
                    // An interrupt or failure from stop lands here; the loop then re-checks
                    // running and ends.
                    e.printStackTrace();
                }
            }
        }
    }
