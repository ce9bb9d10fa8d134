/*
 * Background task that sends stored point additions to the server. After initAddPoints, a
 * non-empty addPointsRecord is prefixed with the current additions and joined by a bar, so a and b
 * give a|b. The result is posted as addPointsParam=record. An empty record sends nothing, and the
 * task always returns true.
 */
package com.xy.leng.utils.cck;

import android.os.AsyncTask;

class SavePointsTask extends AsyncTask<Void, Void, Boolean> {

	final AppConnect appConnect;
	SavePointsTask(AppConnect appConnect)
	{
		this.appConnect = appConnect;
	}


	@Override
	protected Boolean doInBackground(Void... params) {
		appConnect.initAddPoints();
		String currentAddPointsStr = appConnect.getCurrentAddPoints();
		if (!StringUtil.isEmpty(AppConnect.addPointsRecord)){
			if (!StringUtil.isEmpty(currentAddPointsStr)){
				AppConnect.addPointsRecord = currentAddPointsStr + "|" + AppConnect.addPointsRecord;
			}
			String postData = AppConnect.addPointsParam + "=" + AppConnect.addPointsRecord;
			String url = ServerUrls.getHost() + ServerUrls.getAddPointsPath();
			try {
				AppConnect.appURLConnection.sendPost(url, postData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}


}
