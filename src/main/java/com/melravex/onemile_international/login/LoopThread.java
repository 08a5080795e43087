package com.melravex.onemile_international.login;

class LoopThread extends Thread {
    final BackgroundLoop loop;

    LoopThread(BackgroundLoop view) {
        this.loop = view;
    }

    @Override
    public void run() {
        while (this.loop.running) {
            if (this.loop.pending) {
                this.loop.process(this.loop.payload);
                this.loop.pending = false;
            }
            try {
                synchronized (this.loop.thread) {
                    this.loop.thread.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
