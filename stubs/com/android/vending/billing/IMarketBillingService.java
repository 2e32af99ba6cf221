// Stand-in for the market's in-app billing service interface (no market app here): billing is
// unavailable, every request answers RESPONSE_CODE 3 (billing unavailable), and nothing is paid.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IMarketBillingService {
	Bundle sendRequest(Bundle request) throws RemoteException;

	abstract class Stub implements IMarketBillingService {
		public static IMarketBillingService asInterface(IBinder binder) {
			return new IMarketBillingService() {
				@Override
				public Bundle sendRequest(Bundle request) {
					Bundle response = new Bundle();
					response.putInt("RESPONSE_CODE", 3);
					response.putLong("REQUEST_ID", -1);
					return response;
				}
			};
		}
	}
}
