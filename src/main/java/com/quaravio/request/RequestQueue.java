/*
 * Feeds server requests through a pending FIFO and tells registered listeners about request events
 * and responses. enqueue and enqueueFirst add a request and try to start the head.
 * onRequestFinished clears the current request, lets the subclass react, starts the next request
 * and re-arms the idle timer. While the busy count set through setBusy is positive, a 30-second
 * check is posted to the handler, and IdleCheckTask then queues a heartbeat if nothing is pending.
 * release must come last, because it drops the handler, the timer task and the queue.
 */
package com.quaravio.request;

import android.os.Handler;

import com.quaravio.arena.NavActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 请求队列类
 * 
 */
public abstract class RequestQueue {
    // 主线程Handler回调
    private Handler handler = new Handler();

    // 请求Pending队列
    Queue pending = new LinkedList();

    // 请求事件监听器列表
    private ArrayList listeners = new ArrayList();

    // 活动的请求数
    private int activeCount = 0;

    // 请求超时检测刷新Runnable
    private Runnable timeoutTask = new IdleCheckTask(this);

    // 当前请求
    private BaseRequest current = null;

    /**
     * 启动下一个请求
     */
    private void startNext() {
        // The null check lets calls made after release return quietly.
        if (pending != null && !pending.isEmpty()) {
            // peek comes before poll so the request stays queued if start refuses to start it and
            // is retried on the next call.
            BaseRequest r = (BaseRequest) pending.peek();
            if (r.start()) {
                current = r;
                pending.poll();
            }
        }
    }

    /**
     * 分发请求事件
     * 
     * @param event
     *            请求事件
     * @param isResponse
     *            该事件是否是响应
     */
    private void fireEvent(ChangeEvent event, boolean isResponse) {
        // Listeners are walked in the order they were added; a listener that adds or removes a
        // listener during dispatch makes the iterator throw ConcurrentModificationException.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            // 将事件分发到每个请求监听器
            ChangeListener listener = (ChangeListener) it.next();
            if (isResponse) {
                listener.onRemoved(event);
            } else {
                listener.onAdded(event);
            }
        }
    }

    /**
     * 检测请求操作等待是否超时
     */
    private void scheduleTimeout() {
        // Removing the old callback first keeps at most one check posted, so repeated calls push
        // the deadline back to 30 s from the latest call.
        if (activeCount > 0) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
    }

    /**
     * 释放各类资源
     */
    final void release() {
        if (current != null) {
            current.disableRetry();
            current = null;
        }
        handler.removeCallbacks(timeoutTask);
        // After this, enqueue, enqueueFirst and post would dereference null, so the queue must not
        // be used again.
        timeoutTask = null;
        handler = null;
        pending = null;
    }

    /**
     * 获取请求事件监听器列表顶端的监听器
     * 
     * @return 当前请求事件监听器或空
     */
    public final ChangeListener top() {
        // The most recently added listener is the top one; an empty list gives null.
        return listeners.isEmpty() ? null
                : (ChangeListener) (listeners.get(listeners.size() - 1));
    }

    /**
     * 处理请求响应事件
     * 
     * @param errorCode
     *            错误码
     * @param data
     *            事件数据
     */
    void onEvent(int errorCode, Object data) {
        fireEvent(new ChangeEvent(errorCode, data), false);
    }

    /**
     * 添加请求事件监听器
     * 
     * @param listener
     *            请求监听器
     */
    public final void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * 将请求加入请求Handler队列
     * 
     * @param action
     *            请求加入的方法
     */
    protected final void post(Runnable action) {
        handler.post(action);
    }

    /**
     * 分发请求事件
     * 
     * @param states
     *            请求事件状态列表
     */
    final void notifyStates(HashSet states) {
        if (states != null && !states.isEmpty()) {
            fireEvent(new ChangeEvent(states), false);
        }
    }

    /**
     * 设置请求操作忙状态
     * 
     * @param sync
     *            请求操作状态(是否忙)
     */
    public final void setBusy(boolean sync) {
        // Each true adds one and each false subtracts one, with no floor; dropping to zero does
        // not cancel a check that is already posted.
        if (sync) {
            activeCount++;
            scheduleTimeout();
        } else {
            activeCount--;
        }
    }

    /**
     * 分发请求响应事件
     * 
     * @param errorCode
     *            错误码
     * @param data
     *            事件的数据
     */
    void onResponse(int errorCode, Object data) {
        fireEvent(new ChangeEvent(errorCode, data), true);
    }

    /**
     * 请求完成时的回调
     * 
     * @param timeout
     *            请求完成时传入的值
     */
    protected abstract void onTimeout(long timeout);

    /**
     * 将请求加入请求Pending队列
     * 
     * @param request
     *            待处理请求
     */
    protected final void enqueue(BaseRequest request) {
        pending.offer(request);
        startNext();
    }

    /**
     * 移除请求事件监听器
     * 
     * @param listener
     *            请求事件监听器
     */
    public final void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 将请求添加为请求Pending队列中的第一条数据
     * 
     * @param r
     *            请求
     * @see #enqueue(BaseRequest)
     */
    protected final void enqueueFirst(BaseRequest r) {
        ((LinkedList) pending).addFirst(r);
        startNext();
    }

    /**
     * 指定请求事件监听器是否在事件监听器上面
     * 
     * @param listener
     *            请求事件监听器
     * @return 指定请求事件监听器在事件监听器上面时返回true, 否则返回false
     */
    public final boolean isTop(ChangeListener listener) {
        return listeners.size() > 0
                && ((ChangeListener) (listeners.get(listeners.size() - 1)))
                        .equals(listener);
    }

    /**
     * 请求完成时回调
     * 
     * @param errorCode
     *            请求完成时传入的值
     */
    final void onRequestFinished(long errorCode) {
        // current is cleared first, then the subclass callback runs, then the next pending request
        // gets its chance to start, and the idle timer is re-armed if the queue is still busy.
        current = null;

        onTimeout(errorCode);
        startNext();
        scheduleTimeout();
    }

    /**
     * 判断指定的listener是否在一个NavActivity下面
     */
    public final boolean isBelowNavActivity(ChangeListener listener) {
        boolean bNavActivity = false;
        // Uses the listener's last position. For [A, Nav, B], where Nav is a NavActivity, A gives
        // false, while B and Nav give true because only later entries are checked; a listener that
        // is not in the list gives false.
        int pos = listeners.lastIndexOf(listener);
        if (pos >= 0) {
            int cnt = listeners.size();
            for (int i = pos + 1; i < cnt; i++) {
                if (listeners.get(i) instanceof NavActivity) {
                    return false;
                }
            }
            return true;
        }
        return bNavActivity;
    }
}
