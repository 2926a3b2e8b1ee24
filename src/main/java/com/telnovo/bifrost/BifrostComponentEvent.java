/*
 * Integer event result codes: SUCCESS is 0 and every other code is negative, CHARGE_SUCCESS
 * included.
 */
package com.telnovo.bifrost;

public class BifrostComponentEvent {

	public final static int SUCCESS = 0;
	public final static int LOGIN_FAIL = -2;
	public final static int LOGIN_CANCEL = -3;
	public final static int CHARGE_SUCCESS = -4;
	public final static int CHARGE_FAIL = -5;

}
