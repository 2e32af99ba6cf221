/*
 * Runs the market in-app billing flow as an Android service that binds to the market's billing
 * service and keeps the bound interface in a static field. Requests built by confirmNotifications,
 * isBillingSupported, requestPurchase and onStart each go through executeOrEnqueue. When the
 * connection arrives, onServiceConnected runs the queued requests in order from the head. onStart
 * handles the market's two broadcasts: a notify starts a purchase-info request, and a
 * purchase-state change verifies the signed data, confirms its pending notification ids and
 * forwards any purchases to the game server.
 */
package com.quaravio.arena;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.quaravio.request.ServerRequests;

import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {
  /**
   * Shared by every instance; it is null until onServiceConnected sets it, and it is null again
   * after a disconnect or clearBillingInterface.
   */
  static IMarketBillingService billingInterface;
  
  static IntentLauncher observer = null;
  
  /**
   * Requests waiting for the billing connection; onServiceConnected reads them from the head and
   * removes each one only after it has run.
   */
  LinkedList pendingRequests = new LinkedList();
  
  /**
   * Returns true only when the bind call was accepted; a SecurityException, or the
   * IllegalArgumentException that an implicit service intent raises on Android 5 and later, is
   * logged and reported as false.
   */
  final boolean bindMarketService() {
    try {
      Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
      // Naming the market package makes the intent explicit; flag 1 is Context.BIND_AUTO_CREATE.
      intent.setPackage("com.android.vending");
      if (bindService(intent, this, 1))
        return true; 
    } catch (SecurityException | IllegalArgumentException securityException) {
      Log.e("@@Service@@", "Security error: " + securityException);
    } 
    return false;
  }
  
  public static void clearObserver(IntentLauncher launcher) {
    // The observer is cleared only if this launcher is still the registered one, so a launcher
    // registered later is not dropped.
    if (observer != null && observer.equals(launcher))
      observer = null; 
  }
  
  static void clearBillingInterface() {
    billingInterface = null;
  }
  
  private boolean sendConfirmation(int paramInt, String[] paramArrayOfString) {
    return (new ConfirmNotificationsRequest(this, paramInt, paramArrayOfString)).executeOrEnqueue();
  }
  
  public static void setObserver(IntentLauncher launcher) {
    observer = launcher;
  }
  
  public final void attachContext(Context paramContext) {
    attachBaseContext(paramContext);
  }
  
  public final boolean confirmNotifications(String[] paramArrayOfString) {
    // Passes -1 where onStart passes its own start id.
    return sendConfirmation(-1, paramArrayOfString);
  }
  
  public final boolean isBillingSupported() {
    return (new CheckBillingSupportedRequest(this)).executeOrEnqueue();
  }
  
  public final boolean requestPurchase(String paramString) {
    return (new RequestPurchaseRequest(this, paramString)).executeOrEnqueue();
  }
  
  @Override
  public IBinder onBind(Intent paramIntent) {
    // Returning null refuses client binding, so the service is reached only through start intents.
    return null;
  }
  
  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
    billingInterface = IMarketBillingService.Stub.asInterface(paramIBinder);
    // Holds the highest request code among the requests that ran, and -1 while none has run, so
    // stopSelf is skipped. If codes 3 and then 5 run, i ends at 5 and stopSelf(5) is called.
    int i = -1;
    BillingRequest billingRequest;
    while (true) {
      billingRequest = (BillingRequest)this.pendingRequests.peek();
      if (billingRequest == null) {
        if (i >= 0)
          stopSelf(i); 
        return;
      } 
      // A request that cannot run stays at the head, the loop stops, and the later requests keep
      // waiting.
      if (!billingRequest.tryExecute())
        break; 
      this.pendingRequests.remove();
      if (i < billingRequest.getRequestCode())
        i = billingRequest.getRequestCode(); 
    } 
    // A pending request could not run, so bind to the market service again
    bindMarketService();
  }
  
  @Override
  public void onServiceDisconnected(ComponentName paramComponentName) {
    billingInterface = null;
  }
  
  @Override
  public void onStart(Intent paramIntent, int paramInt) {
    String str = paramIntent.getAction();
    if (str.equals("com.android.vending.billing.IN_APP_NOTIFY")) {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = paramIntent.getStringExtra("notification_id");
      (new GetPurchaseInfoRequest(this, paramInt, arrayOfString)).executeOrEnqueue();
    } else if (str.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
      PurchaseData purchaseData = PurchaseVerifier.verifyPurchase(paramIntent.getStringExtra("inapp_signed_data"), paramIntent.getStringExtra("inapp_signature"));
      if (purchaseData != null) {
        String[] arrayOfString = purchaseData.getPendingNotificationIds();
        // Confirmation is sent only when the verified data lists notification ids, and it uses
        // this start id.
        if (arrayOfString.length > 0)
          sendConfirmation(paramInt, arrayOfString); 
        if (purchaseData.hasPurchases()) {
          // The purchases go to the server together with the raw signed JSON and its signature.
          ServerRequests.getInstance().sendRivalList(purchaseData.getPurchases(), purchaseData.getJson(), purchaseData.getSignature());
          return;
        } 
      } 
    } 
  }
  
  public final void unbindMarketService() {
    // unbindService throws IllegalArgumentException when nothing is bound, so a second unbind is
    // swallowed here.
    try {
      unbindService(this);
      return;
    } catch (IllegalArgumentException illegalArgumentException) {
      return;
    } 
  }
}
