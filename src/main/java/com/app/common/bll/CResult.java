package com.app.common.bll;

/** The result code of a server reply: 1 is success. */
public class CResult {
	public int mResultCode;
}
