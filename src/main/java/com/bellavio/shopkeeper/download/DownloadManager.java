package com.bellavio.shopkeeper.download;

import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载管理器
 * 启动分块下载线程并统计下载进度
 *
 */
public class DownloadManager extends Thread
{

    /** 文件保存路径 */
    String savePath;
    /** 下载地址 */
    String url;
    /** 分块数量 */
    private int threadCount = 5;
    /**
     * 下载内容总大小
     */
    public int totalLength;
    private int chunkSize;
    private int remainder;
    /** 当前已下载的内容大小 */
    public int downloadedLength;
    Handler handler;

    /**
     * 下载管理器
     *
     * @param url      下载地址
     * @param threads  下载块数
     * @param savePath 保存路径
     * @param handler  异步加载消息
     * @param totalLen 下载内容总大小
     * @param hasLen   已下载大小
     */
    public DownloadManager(String url, int threads, String savePath,
                           Handler handler, int totalLen, int hasLen)
    {
        this.url = url;
        // threads must be above zero. With zero, the division in run throws ArithmeticException,
        // which the catch there reports as message what 1.
        this.threadCount = threads;
        this.savePath = savePath;
        this.handler = handler;
        this.totalLength = totalLen;
        this.downloadedLength = hasLen;
    }

    public void run()
    {
        DownloadThread[] threads = new DownloadThread[threadCount];
        try
        {
            URL fileUrl = new URL(url);
            URLConnection conn = NBSInstrumentation.openConnection(fileUrl.openConnection());
            // This replaces the totalLen given to the constructor. getContentLength returns -1
            // when the server sends no length.
            totalLength = conn.getContentLength();

            // For example, 1003 bytes over 5 threads gives chunkSize 200 and remainder 3.
            chunkSize = totalLength / threadCount;//每个线程应该下载的大小

            remainder = totalLength % threadCount;
            //无法均分的剩余字节数

            File file = new File(savePath);
            boolean allFinished = false;
            for (int i = 0; i < threadCount; i++)
            {
                // Thread i gets the inclusive range i*chunkSize to (i+1)*chunkSize-1, the last
                // one also the remainder. With chunkSize 200, thread 0 gets 0-199 and thread 4
                // gets 800-1002.
                DownloadThread thread = new DownloadThread(fileUrl, file,
                        i * chunkSize, (i + 1) * chunkSize - 1 + (i == threadCount - 1 ? remainder : 0));
                thread.setName("Thread" + i);
                thread.start();
                threads[i] = thread;
            }
            // 每秒汇总一次进度，直到所有分块下载完成
            while (!allFinished)
            {
                // The total is rebuilt from scratch on every pass, adding each block's count.
                downloadedLength = 0;
                allFinished = true;
                for (int i = 0; i < threads.length; i++)
                {
                    downloadedLength += threads[i].getDownloaded();
                    // A block that ended unfinished failed, and with it the download.
                    if (!threads[i].isAlive() && !threads[i].isFinished())
                    {
                        throw new IOException(threads[i].getName() + " failed");
                    }
                    if (!threads[i].isFinished())
                    {
                        allFinished = false;
                    }
                }
                // Message what 0 carries no data and is sent once a second, including once after
                // all blocks finish.
                handler.sendEmptyMessage(0);
                sleep(1000);
            }
        } catch (Exception e)
        {
            // Any failure, including an interrupt during sleep, ends the loop with message what 1.
            handler.sendEmptyMessage(1);
            return;
        }
    }
}
