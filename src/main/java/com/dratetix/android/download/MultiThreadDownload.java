/*
 * Downloads one byte range of a file over HTTP into the shared target file, with one instance per
 * worker thread. The range runs from id*block, plus the bytes already fetched, up to end. Each
 * retry re-sends the request from the current progress, so no byte is fetched twice. A watchdog
 * thread closes the stream after a stall, so a blocked read fails into the retry path. finished or
 * error is set when run ends, and currentDownloadSize exposes progress.
 */
package com.dratetix.android.download;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

//-----------------------------------------------------------------------------------
//类说明：多线程下载
//
public class MultiThreadDownload implements Runnable {
	public int id, start;
	public int currentDownloadSize = 0;
	public boolean error, finished;
	private RandomAccessFile savedFile;
	private String path;
	private int block, end;

	final private DownloadService downloadService;

	public MultiThreadDownload(int id, File savedFile, int block, String path,
			 Integer downlength , DownloadService downloadService , boolean lastThread) throws Exception {
		this.id = id;
		this.path = path;
		this.block = block;

		// -----------------------------------------------------------------
		// 调整start的起始值，从已经下载的字节开始下载
		// -----------------------------------------------------------------

		if (downlength != null)
			 currentDownloadSize =downlength ;

		// "rwd" mode writes content to storage synchronously; every worker seeks within the same
		// file, so the byte ranges must not overlap.
		this.savedFile = new RandomAccessFile(savedFile, "rwd");
		this.downloadService = downloadService;
		// For example, with block 1000, id 2 and 300 bytes already saved, start is 2300 and end is
		// 2999; the last worker ends at the service's fileSize instead.
		this.start = id * block + currentDownloadSize;
		if (lastThread)
			this.end = downloadService.fileSize;
		else
			this.end = (id + 1) * block - 1;
	}

	HttpURLConnection conn = null;
	InputStream in = null;

	@Override
	public void run() {
		int k = 0;
		while (true) {

			conn = null;
			in = null;

			start = id * block + currentDownloadSize;

			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(TimeOut);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Charset", CHARSET);
				// HTTP byte ranges include both of their end values.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);

				in = conn.getInputStream();
				byte[] buffer = new byte[99999];
				int len = -1;
				savedFile.seek(start);

				isend = 0;
				// 监视下载进度，超过15秒无数据时关闭输入流以触发重试
				Runnable writeTask = new Runnable() {

					int lastDownloadSize = -1;
					int issame = 0;
					@Override
					public void run() {

						try {
							while (true) {
								Thread.sleep(1000);

								if (lastDownloadSize == currentDownloadSize){
									issame++;
								}else {
									issame = 0 ;
								}

								lastDownloadSize = currentDownloadSize;
								// issame passes 15 after sixteen one-second checks with no change
								// in progress, and the stream is then closed; setting isend to 1
								// ends the watchdog without closing the stream.
								if (issame > 15 ) {
									break;
								}

								if (isend == 1) {
									return;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("Write end!");
							return;
						}
						try {
							if (in != null)
								in.close();
						} catch (Exception e) {
						}
					}

				};
				Thread thread = new Thread(writeTask);
				thread.start();

				while ((len = in.read(buffer)) != -1) {
					savedFile.write(buffer, 0, len);
					currentDownloadSize += len;

				}
				isend = 1;
				in.close();
				savedFile.close();
				conn.disconnect();
				finished = true;
				break;
			} catch (Exception e) {
				Log.i("ReadK++", "" + k);
				try {
					if (in != null)
						in.close();
				} catch (Exception ee) {
				}
				try {
					if (conn != null)
						conn.disconnect();
				} catch (Exception ee) {
				}

				k++;

				// k counts failures, so five failed attempts mark this worker as errored.
				if (k <= 4) {
					continue;
				} else {
					error = true;
					isend = 1;
					try {
						savedFile.close();
					} catch (Exception ee) {
					}
					e.printStackTrace();
					break;
				}
			}

		}
	}

	/**
	 * The connect timeout is 120 seconds, given in milliseconds.
	 */
	private static final int TimeOut = 10 * 1000 * 12;

	private static final String CHARSET = "utf-8";

	int isend = 0;
}
