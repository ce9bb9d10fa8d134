/*
 * Plain holder for one ad's link, source and download flag, which defaults to the string false.
 */
package com.xy.leng.utils.cck;

class AdMessage {
	String url;
	String source;
	String download = "false";

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setDownload(String download) {
		this.download = download;
	}
}
