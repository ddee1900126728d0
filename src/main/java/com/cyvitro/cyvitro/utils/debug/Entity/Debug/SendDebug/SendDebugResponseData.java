/*
 * Declares no fields or methods; the send-debug response keeps its data as a plain string.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.SendDebug;

public class SendDebugResponseData {
}
