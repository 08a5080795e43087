package com.melravex.onemile_international.login;

/**
 * Waits on the loop's thread object between runs, and ends once running is false.
 */
class LoopThread extends Thread {
    final BackgroundLoop loop;

    LoopThread(BackgroundLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        while (this.loop.running) {
            if (this.loop.pending) {
                // pending stays set until the task clears it, so a trigger while process runs is kept.
                this.loop.process(this.loop.payload);
            }
            try {
                synchronized (this.loop.thread) {
                    // A trigger that came after the check above is not lost while nothing waits.
                    if (!this.loop.pending) {
                        this.loop.thread.wait();
                    }
                }
            } catch (Exception e) {
                // An interrupt from stop lands here. So does the exception from locking a thread
                // field already set to null, and then the while check ends the loop.
                e.printStackTrace();
            }
        }
    }
}
