/*
 * A callback that receives a download size as an int.
 */
package com.dratetix.android.download;

public interface IDownloadListener
{
	public void onDownloadSize(int size);

}
