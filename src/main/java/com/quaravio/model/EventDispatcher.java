package com.quaravio.model;

import android.os.Handler;

import com.quaravio.arena.NavActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Event manager to manage all the request, including send, listen and save to local which should run
 * offline. Time stamp will hold a timetick, let server tell if it has shutdown
 *
 */
public abstract class EventDispatcher {
	
	/**
	 * Milliseconds. A heartbeat is queued after 30000 ms (30 s) with no new activity.
	 */
	private static final int HB_INTERVAL = 30000; //heartbeat requst interval
	
	private Handler _handler = new Handler();
	/**Request queue, if it is offline, the request will still in the queue, and it will be handle later when network available
	 * */
	private Queue<BaseRequest> _requestList = new LinkedList<BaseRequest>();
	/**Listener for user's interface event, the last element in the list will always be the one which user can touch*/
	private ArrayList<DataListener> _listenerList = new ArrayList<DataListener>();
	/**Counter for the number of active listener */
	private int _activeListener = 0;
	/**
	 * The heart beat request, which try to tell server that: I am still here.
	 * Especially for connection
	 */
	private Runnable _hbTask = new Runnable() {

		@Override
		public void run() {
			// A heartbeat is only added when nothing else is pending, so heartbeats never queue up
			// behind real requests.
			if(_requestList.isEmpty()) {
				addRequest(new HeartBeatReq());
			}
		}
	};
	
	/**
	 * Clear all data
	 */
	public final void releaseData() {
		// The pending heartbeat is removed before the handler is dropped. After this call the
		// dispatcher can no longer post tasks or queue requests.
		_handler.removeCallbacks(_hbTask);
		_hbTask = null;
		_handler = null;
		_requestList = null;
	}
	
	/**
	 * Update the active listener counter
	 * @param isUp
	 */
	public final void listenerChange(boolean isUp) {
		if(isUp) {
			_activeListener ++;
			//new activity, try to send hb
			scheduleHB();
		} else {
			// Each false call must match an earlier true call. Heartbeats are only rescheduled
			// while the count is above zero.
			_activeListener--;
		}
	}
	
	/**
	 * Add data listener, only listener registered can receive the update
	 * @param listener
	 */
	public final void addListener(DataListener listener) {
		_listenerList.add(listener);
	}
	
	/**
	 * Remove listener from the list
	 * @param listener
	 */
	public final void removeListener(DataListener listener) {
		_listenerList.remove(listener);
	}
	
	/**
	 * Check whether this listener is in the top level, means the one that user touched
	 * @param listener
	 * @return
	 */
	public final boolean isTop(DataListener listener) {
		// An empty list gives false rather than an index error.
		return _listenerList.size() > 0 && _listenerList.get(_listenerList.size() - 1).equals(listener);
	}
	
	public final DataListener getTop() {
		return _listenerList.isEmpty() ? null : _listenerList.get(_listenerList.size() - 1);
	}
	
	
	/**
	 * Check whether this listener is in the top level, which is as same as isTop,
	 * but also other screen in navigation will also be consider as the top one
	 * @param listener
	 * @return
	 */
	public final boolean isNavTop(DataListener listener) {
		// lastIndexOf takes the newest registration if a listener was added twice. The listener is
		// still on top when only non-NavActivity listeners sit above it.
		int index = _listenerList.lastIndexOf(listener);
		if(index >= 0) {
			int size = _listenerList.size();
			for(int i = index + 1; i < size; i++) {
				if(_listenerList.get(i) instanceof NavActivity) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Post task to main message queue
	 * @param task
	 */
	protected final void post(Runnable task) {
		_handler.post(task);
	}
	
	/**
	 * Schedule one request to the end of request queue
	 * @param req
	 */
	protected final void addRequest(BaseRequest req) {
		_requestList.offer(req);
		// Only the head request is run. If the head has not finished yet, the new request waits
		// behind it.
		doNextRequest();
	}
	
	/**
	 * Put one request to the head of request queue
	 * @param req
	 */
	protected final void addRequestToHead(BaseRequest req) {
		((LinkedList<BaseRequest>)_requestList).addFirst(req);
		// The new request becomes the head and is tried right away, ahead of anything already
		// waiting.
		doNextRequest();
	}

	/**
	 * dispatch DataEvent to every registered DataListener
	 * @param event the data event
	 * @param isError whether this dispatched event is error
	 */
	private void dispatchEvent(final DataEvent event, boolean isError) {
		// The live list is iterated directly, so listeners must not add or remove listeners from
		// inside onUpdate or onError.
		for(DataListener listener : _listenerList) {
			if(isError) {
				listener.onError(event);
			} else {
				listener.onUpdate(event);
			}
		}
	}
	/**
	 * get request from request list and execute request
	 */
	private void doNextRequest() {
		if(!_requestList.isEmpty()) {
			BaseRequest req = _requestList.peek();
			// When doRequest returns false the request stays at the head and is retried on the
			// next addRequest or onComplete. This keeps order and holds requests while offline.
			if(req.doRequest()) {
				_requestList.poll();
			}
		}
	}
	
	private void scheduleHB() {
		//check let the HB go
		if(_activeListener > 0) {
			// Removing first leaves a single pending heartbeat, and the 30 s wait restarts from
			// the latest activity.
			_handler.removeCallbacks(_hbTask);
			_handler.postDelayed(_hbTask, HB_INTERVAL);
		}
	}
	
	/**
	 * send update data event
	 * @param type
	 * @param source
	 */
	public void onUpdate(int type, Object source) {
		dispatchEvent(new DataEvent(type, source), false);
	}
	
	/**
	 * send error event
	 * @param type
	 * @param source
	 */
	public void onError(int type, Object source) {
		dispatchEvent(new DataEvent(type, source), true);
	}
	
	/**
	 * called when the request is success
	 * @param ts
	 */
	public final void onComplete(long ts) {
		// The timestamp is stored first, then the next queued request runs, then the heartbeat
		// timer restarts.
		updateTimeStamp(ts);
		//send next request
		doNextRequest();
		//try to send hb
		scheduleHB();
	}
	
	/**
	 * server will send time stamp back to client to check if server has shut down.
	 * @param ts
	 */
	protected abstract void updateTimeStamp(long ts);
}
