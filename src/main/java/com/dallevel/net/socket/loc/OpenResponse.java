/*
 * Local open event carrying no data beyond what BaseResponse provides.
 */
package com.dallevel.net.socket.loc;

import com.dallevel.net.socket.BaseResponse;

public class OpenResponse extends BaseResponse {

	public OpenResponse() {
	}
	
}
