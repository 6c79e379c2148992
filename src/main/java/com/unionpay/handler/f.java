/*
 * Maps each incoming message's what code to a call on the outer e; unknown codes are ignored, and
 * codes 1 and 4000 first cancel any pending code-4 message on a.i.
 */
package com.unionpay.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class f implements Handler.Callback
{
	final e a;
	
	f(final e outer) {
		this.a = outer;
	}
	
	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
			case 1: {
				this.a.i.removeMessages(4);
				j.b("uppay", "msg error");
				int errorCode = message.arg1;
				String errorInfo = (String) message.obj;
				e.access$5100(this.a, errorCode, errorInfo);
				break;
			}
			case 4: {
				j.b("uppay", "timeout");
				int errorCode = message.arg1;
				// Code 4 reports ERROR_TIMEOUT with arg1 as the code, then also calls access$6900.
				e.access$5100(this.a, errorCode, UPSEInfoResp.ERROR_TIMEOUT);
				e.access$6900(this.a);
				break;
			}
			case 4000: {
				this.a.i.removeMessages(4);
				Bundle bundle = (Bundle) message.obj;
				e.access$5200(this.a, bundle);
				break;
			}
			default:
				break;
		}
		// False marks the message as not consumed, so the Handler's handleMessage still runs.
		return false;
	}
}
