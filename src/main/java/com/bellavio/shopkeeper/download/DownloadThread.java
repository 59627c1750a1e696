package com.bellavio.shopkeeper.download;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载线程
 * 
 */
public class DownloadThread extends Thread
{
	/** 开始位置 */
	private int start;
	/** 当前位置 */
	private int position;
	/** 结束位置 */
	private int end;
	/** 已下载的内容大小 */
	private int downloaded = 0;
	/** 下载地址 */
	private URL url;
	/** 本地存储文件 */
	private File file;
	/** 分块是否已经下载完成 */
	private boolean finished = false;

	/**
	 * 构造函数，根据相应参数，创建一个文件块
	 * 
	 * @param url
	 *            下载地址
	 * @param file
	 *            存储文件
	 * @param start
	 *            文件块开始位置
	 * @param end
	 *            文件块结束位置
	 */
	public DownloadThread(URL url, File file, int start, int end)
	{
		// The range start..end is inclusive at both ends. position starts at start and grows by
		// the bytes written, so position - start is this block's progress.
		this.url = url;
		this.file = file;
		this.start = start;
		this.position = start;
		this.end = end;
	}

	public void run()
	{
		// Each read fills at most 1024 bytes, so one write never goes past the buffer.
		byte[] data = new byte[1024];
		int count;
		try
		{
			// 设置连接对象向服务器发起数据请求
			URLConnection conn = NBSInstrumentation.openConnection(url.openConnection());
			// 允许用户交互
			conn.setAllowUserInteraction(true);
			// 设置读取该块内数据
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			// 以读写方式打开本地文件
			RandomAccessFile fileOutput = new RandomAccessFile(file, "rw");
			// 重新设置随机文件指针到start的值
			fileOutput.seek(start);
			// 获得一个数据输入流对对象为读数据作准备
			BufferedInputStream input = new BufferedInputStream(conn
					.getInputStream());
			// The loop ends when position passes end (the range is inclusive) or the server
			// closes the stream. Either way finished becomes true below.
			while (position <= end)
			{
				// 调用read函数返回读入缓冲区的字节总数，每次最多读取1024字节
				count = input.read(data, 0, 1024);
				// 文件结束时，循环终止；根据count的值即实际读取的数据字节数，来看是否已经读完
				if (count == -1)
				{
					break;
				}
				// 将读取的count个数据写入文件块在文件中的起始位置
				fileOutput.write(data, 0, count);// 这里就是写操作了写到fileOutput
				position += count;// 这里就是进度的逻辑了，count是本次写入多少字节 position加上 就得到当前指针的位置
				// 写入成功，文件指针指向下一次读取的文件块的起始位置，即新的position
				if (position > end)
				{
					// Only the bytes up to end, inclusive, are counted. For example, if count is
					// 1024 and position passes end by 100, this adds 1024 - 100 + 1 = 925.
					downloaded += count - (position - end) + 1;
				}
				else
				{
					downloaded += count;
				}
				// 将count加入已下载内容的数量中

			}
			// 下载完毕
			finished = true;
			// 关闭数据输入流对象
			input.close();
			// 关闭随机读写文件的对象
			fileOutput.close();
		} catch (IOException e)
		{
			// On an IOException finished stays false, and downloaded keeps what was counted so
			// far.
			Log.d(getName() + "Error:", e.getMessage());
		}
		return;
	}

	/**
	 * 分块是否下载完成
	 * 
	 * @return true 完成分块下载，false 未完成分块下载
	 */
	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * 获取分块下载内容大小
	 * 
	 * @return 文件块下载内容大小
	 */
	public int getDownloaded()
	{
		return downloaded;
	}

}
