/*
 * Background task that spends spendPoints points. Online, any non-zero local U_P balance is synced
 * first, then baseParams plus &points=20 (for spendPoints 20) is posted and the reply parsed. An
 * empty reply or a failed parse notifies updatePointsListener and sendFailedMessage with the
 * localized failure text. Offline, the amount is saved as a spend record and the task returns
 * false.
 */
package com.xy.leng.utils.cck;

import android.os.AsyncTask;

class SpendPointsTask extends AsyncTask<Void, Void, Boolean> {
	final AppConnect appConnect;
	SpendPointsTask(AppConnect appConnect)
	{
		this.appConnect = appConnect;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean spendResult = false;
		SDKUtils utils = new SDKUtils(appConnect.context);
		if(utils.isConnect()){
			int currentPoint = appConnect.getLocalPoints(AppConnect.appContext,"U_P");
			if(currentPoint != 0){
				appConnect.syncLocalPoints(currentPoint, AppConnect.appContext);
			}
			String url  = ServerUrls.getHost()+ ServerUrls.getSpendPointsPath();
			String postData = AppConnect.baseParams + "&points=" + appConnect.spendPoints;
			String json = AppConnect.appURLConnection.doPost(url, postData);
			if (!StringUtil.isEmpty(json))
			{
				spendResult = appConnect.parseSpendResult(json);
			}
			else
				spendResult = false;
			if (!spendResult)
			{
				if(AppConnect.updatePointsListener != null)
					AppConnect.updatePointsListener.getUpdatePointsFailed((String) AppConnect.languageMap.get("failed_to_spend_points"));
				appConnect.sendFailedMessage((String)AppConnect.languageMap.get("failed_to_spend_points"));
			}
		}else {
			// spendPoints must be a decimal integer string here; Integer.parseInt throws
			// otherwise.
			appConnect.saveOfflineRecord("spend", Integer.parseInt(appConnect.spendPoints));
		}
		return spendResult;
	}



}
