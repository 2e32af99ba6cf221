/*
 * Local close event; isClient is fixed at construction and cannot change afterwards.
 */
package com.dallevel.net.socket.loc;

import com.dallevel.net.socket.BaseResponse;

public class CloseResponse extends BaseResponse {

	public final boolean isClient;
	
	public CloseResponse(boolean isClient) {
		this.isClient = isClient;
	}
	
}
