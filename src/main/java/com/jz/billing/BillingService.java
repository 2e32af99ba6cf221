/*
 * Receives Market in-app billing broadcasts as a started service and answers them. onStart sends a
 * notification ID to a confirmation request, and sends signed purchase data to verification.
 * Verification confirms any listed notification IDs, then hands purchased items to the purchase
 * observer. Once the market service is bound, its interface is kept in a static field and ready
 * requests are drained from the pending queue, stopping the service when it empties.
 */
package com.jz.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.market.billing.service.IMarketBillingService;
import com.market.billing.service.MarketBillingStub;

import java.util.LinkedList;

/**
 * Service for Android Market in-app billing.
 */
public class BillingService extends Service implements ServiceConnection {
	/**
	 * Static, so the listener, market interface and observer are shared across service instances.
	 */
	static BillingListener listener = null;
    private static PurchaseObserver purchaseObserver;
    static IMarketBillingService marketService;
	private static BillingService instance = null;
    /**
     * FIFO queue of RequestQueueItem; processQueue removes ready items only from its head.
     */
    LinkedList pendingRequests = new LinkedList();


	public static final BillingService getInstance() {
		return instance;
	}

    public BillingService() {
        super();
    }


    private void verifyAndDispatch(int startId, String signedData, String signature) {
        if (BillingConfig.debug) {
        	Log.i(CATEG, signedData);  
        	Log.i(CATEG, signature);        	
        }
        	// A null result means verification failed, and nothing is confirmed or dispatched.
        	VerifiedPurchase purchase = Security.verifyPurchase(signedData, signature);
        	if (purchase != null) {
	        	String[] notifyIds = purchase.getNotificationIds();
	        	if (notifyIds.length > 0) {
	                // Confirmation is sent before the purchase reaches the observer, and only when
	                // there are IDs to confirm.
	                sendConfirmation(startId, notifyIds);
	        	}
	        	if(purchase.isPurchased()) {
	        		purchaseObserver.handlePurchase(purchase);
	        	}
        	}
    }

    public static void setListener(BillingListener l) {
		listener = l;
	}

    public static void removeListener(BillingListener l) {
		// Clears only when the given listener is the current one, so a replaced listener removing
		// itself leaves the newer one in place.
		if (listener != null && listener.equals(l)) {
			listener = null;
		}
	}



	/**
     * Requests that the given information be confirmed.
     * @param notifyIds an array of notification IDs to confirm
     */
    private boolean confirmNotifications(int startId, String[] notifyIds) {
        return new ConfirmNotificationsRequest(this, startId, notifyIds).execute();
    }


    /**
     * Confirm receipt of purchase state change.
     * @param notifyIds
     */
    private boolean sendConfirmation(int startId, String[] notifyIds) {
        return new PurchaseConfirmationRequest(this, startId, notifyIds).execute();
    }


    private static final String CATEG= "@@Service@@";

    final boolean bindMarketService() {
        if (BillingConfig.debug) {
        	Log.i(CATEG, "Try bind to market billing service");
        }
        try {
            // Binds by action with BIND_AUTO_CREATE; true from bindService means the bind is under
            // way, and onServiceConnected follows once it completes.
            if (bindService(new Intent(
                    "com.android.vending.billing.MarketBillingService.BIND"), this,
                    Context.BIND_AUTO_CREATE)) {
                return true;
            } else {
            	if (BillingConfig.debug) {
            		Log.e(CATEG, "Can't bind to market service!");
            	}
            }
        } catch (SecurityException e) {
            // A SecurityException is logged even when debug is off, and the method returns false.
            Log.e(CATEG, "Security error: " + e);
        }
        return false;
    }

    /**
     * Called once the Market billing service is bound.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (BillingConfig.debug) {
        	Log.i(CATEG, "Billing service connected...");
        }
        // Wraps the binder for use through marketService, then works through the pending queue.
        marketService = MarketBillingStub.asInterface(service);
        processQueue();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (BillingConfig.debug) {
        	Log.w("TAG", "Billing service disconnected...");
        }
        marketService = null;
    }


    /**
     * We don't support binding to this service, only starting the service.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        String action = intent.getAction();
        if (BillingConfig.debug) {
            Log.d(CATEG, "Action:\t" + action);
        }

		if (action.equals("com.android.vending.billing.IN_APP_NOTIFY")) {
			String notifyId = intent.getStringExtra("notification_id");
			confirmNotifications(startId, new String[] { notifyId });
		} else if (action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			verifyAndDispatch(startId, signedData, signature);
		}
    }




    /**
     * Removes ready requests from the queue; stops the service once the
     * queue is empty, otherwise binds to the market service.
     */
    private void processQueue() {
        // Tracks the highest start id among removed items and stays -1 unless a removed item had a
        // higher id, in which case no stop happens. E.g. ready items with ids 2 then 5 followed by
        // an empty queue lead to stopSelf(5).
        int lastId = -1;
        while (true) {
        	RequestQueueItem item = (RequestQueueItem)pendingRequests.peek();
            if (item == null) {
                if (lastId >= 0) {
                	if (BillingConfig.debug) {
                		Log.i(CATEG, "stopping service..");
                	}
                	// stopSelf with a start id stops the service only if no later start has
                	// arrived since.
                	stopSelf(lastId);
                }
                return;
            } else if (item.isReady()) {
                pendingRequests.remove();
                if (lastId < item.getStartId()) {
                	lastId = item.getStartId();
                }
            } else {
            	// A head that is not ready blocks those behind it; the loop ends and a market
            	// service bind is attempted.
            	break;
            }
        }
        bindMarketService();
    }



	/**
	 * Requests that an item be purchased.
	 * @param productId the ID of the item to be purchased
	 * @param devPayload
	 */
	public boolean sendPurchaseRequest(String productId, String devPayload) {
        return new PurchaseRequest(this, productId, devPayload).execute();
	}


	/**
	 * Requests that the given information be confirmed.
	 * @param notifyIds an array of notification IDs to confirm
	 */
	public boolean requestConfirmation(String[] notifyIds) {
        // Passes -1 as the start id since this request does not come from onStart.
        return sendConfirmation(-1, notifyIds);
	}


}
