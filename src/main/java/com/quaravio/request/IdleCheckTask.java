/*
 * Runs when the queue's idle timer fires and enqueues a heartbeat request only if no requests are
 * waiting.
 */
package com.quaravio.request;

/**
 * 请求超时检测Task
 * 
 */
final class IdleCheckTask implements Runnable {
    // 引用请求队列
    final RequestQueue queue;

    IdleCheckTask(RequestQueue rq) {
        queue = rq;
    }

    @Override
    public final void run() {
        if (queue.pending.isEmpty()) {
            // 如果请求Pending队列空,则加入心跳请求
            queue.enqueue(new HeartbeatRequest());
        }
    }
}
