/*
 * Receives either a currency name with a point total or an error message.
 */
package com.xy.leng.utils.cck;

public interface UpdatePointsListener {
	public void getUpdatePoints(String currencyName, int pointTotal);
	public void getUpdatePointsFailed(String error);
}
