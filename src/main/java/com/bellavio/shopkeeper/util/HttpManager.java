/*
 * Static helpers for HTTP traffic. posturl and the list-taking getImage send form fields as a
 * URL-encoded POST through the Apache HttpClient and return the body as text or bytes. The
 * string-taking getImage copies a GET response into a local file. uploadFile writes a
 * multipart/form-data body by hand, carrying one file followed by device and shop fields. posturl
 * turns a caught exception into a JSON string with resultCode 0 and a localized message, yet
 * returns an empty string for a non-200 status. Every multipart part is framed with the shared
 * BOUNDARY, and the text parts go through setUploadPostValue.
 */
package com.bellavio.shopkeeper.util;

import com.dratetix.util.stacktrace.ExceptionFormatter;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.ErrorLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * HTTP通信管理类
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * Sent as the Charset request header and named in the file part's Content-Type, though the
     * getBytes() calls that encode headers and values use the platform default charset.
     */
    public static final String CHARSET = "utf-8";

    /**
     * Generated once per class load, so every multipart request in the process uses the same
     * boundary. It appears in the Content-Type header and before each part, and the body ends with
     * PREFIX + BOUNDARY + PREFIX.
     */
    static String BOUNDARY = UUID.randomUUID().toString();// 边界标识 随机生成
    static String PREFIX = "--", LINE_END = "\r\n";

    /**
     * Milliseconds. The short overloads use it as both connect and read timeout, and the file
     * download uses it as its connect timeout.
     */
    private static final int TIME_OUT = 30000;

    /**
     * 调用post发送
     * 
     * @param url
     *            路径地址
     * @param params
     *            请求参数
     * @return json格式返回结果
     */
    public static String posturl(List<NameValuePair> params, String url) {
        // Delegates with the default 30-second timeout.
        return posturl(params, url, TIME_OUT);
    }

    /**
     * The single timeout value covers both connecting and waiting for data. The body text is
     * returned only for status 200, and any other status leaves the empty string.
     */
    public static String posturl(List<NameValuePair> params, String url, int timeOut) {
        String result = "";
        HttpPost httppost = new HttpPost(url);
        // A null list is replaced by an empty one so the form entity can still be built, and an
        // empty body is sent.
        if (params == null) {
            params = new ArrayList<NameValuePair>();
        }
        int timeoutConnection = timeOut;
        int timeoutSocket = timeOut;
        try {

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            int res = response.getStatusLine().getStatusCode();
            LogUtils.logInfoWithTag("resultCode", url + "--resultCode:" + res);
            if (res == 200) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (ConnectTimeoutException e) {

            ErrorLogger.appendLog("Fail to establish http connection!"
                    + ExceptionFormatter.formatException(e, "网络连接超时"));
            // Error results copy the server's JSON shape, with resultCode 0 and resultDesc taken
            // from string resources, so callers can parse them like a normal reply. Both timeout
            // kinds use net_timeout and every other exception uses net_error.
            result = "{\"resultCode\":0,\"resultDesc\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_timeout)
                    + "\"}";

        }
        catch (SocketTimeoutException e) {

            ErrorLogger.appendLog("Fail to establish http connection!"
                    + ExceptionFormatter.formatException(e, "网络连接超时"));
            result = "{\"resultCode\":0,\"resultDesc\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_timeout)
                    + "\"}";
        }
        catch (Exception e) {
            ErrorLogger.appendLog("Fail to establish http connection!"
                    + ExceptionFormatter.formatException(e, "网络连接异常"));
            result = "{\"resultCode\":0,\"resultDesc\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_error)
                    + "\"}";
        } finally {
            // Runs after success and failure alike, aborting the request so its connection is
            // released.
            httppost.abort();
        }
        return result;
    }

    /**
     * 调用post发送
     * 
     * @param url
     *            路径地址
     * @param params
     *            请求参数
     * @return 返回的字节内容
     */
    public static byte[] getImage(List<NameValuePair> params, String url) {

        return getImage(params, url, TIME_OUT);
    }

    /**
     * Sends the same request as posturl but returns the raw body bytes. A non-200 status or any
     * exception yields null, and the exception is only logged with its message.
     */
    public static byte[] getImage(List<NameValuePair> params, String url, int timeOut) {
        byte[] result = null;
        HttpPost httppost = new HttpPost(url);
        if (null == params) {
            params = new ArrayList<NameValuePair>();
        }
        int timeoutConnection = timeOut;
        int timeoutSocket = timeOut;
        try {

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            response.getStatusLine().getStatusCode();
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {
            ErrorLogger.appendLog("Fail to establish http connection!" + e.getMessage());
        } finally {
            httppost.abort();
        }
        return result;
    }

    /**
     * 获取图片
     * 
     * @param target
     * @param savePath
     */
    public static boolean getImage(String target, String savePath) {
        // Downloads target with GET and writes it into savePath. Returns true only after the whole
        // stream has been copied.
        String TAG = "HttpManager-getImage(boolean)";
        boolean success = false;
        File file = new File(savePath);
        // Copy buffer. Each loop pass writes only the len bytes that read actually returned.
        byte[] buffer = new byte[99999];
        try {
            URL url = new URL(target);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIME_OUT);// 设置超时间为30秒
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", CHARSET);
            if (conn.getResponseCode() == 200) {
                int fileSize = conn.getContentLength();
                // A missing or zero Content-Length is rejected. This RuntimeException, like the
                // one for a non-200 status, is not among the caught types, so it reaches the
                // caller instead of producing false.
                if (fileSize <= 0)
                    throw new RuntimeException("file is incorrect!");
                // 输出到本地文件
                RandomAccessFile doOut = new RandomAccessFile(file, "rwd");
                // Mode "rwd" writes file content to the device synchronously. setLength also cuts
                // a longer existing file at savePath down to the download size.
                doOut.setLength(fileSize);// 设置本地文件的长度和下载文件相同
                doOut.seek(0);// 将文件指针至于起始位置
                // 从服务器得到输入流
                InputStream in = conn.getInputStream();
                int len = -1;// 每次下载的流大小
                while ((len = in.read(buffer)) != -1) {
                    // 将buffer中的数据写到本地文件中
                    doOut.write(buffer, 0, len);
                }
                doOut.close();
                in.close();
                conn.disconnect();
                success = true;
            } else {
                throw new RuntimeException("server no response!");
            }
        } catch (MalformedURLException e) {
            ErrorLogger.appendLog(TAG + "-" + e.getMessage());
        } catch (ProtocolException e) {
            ErrorLogger.appendLog(TAG + "-" + e.getMessage());
        } catch (IOException e) {
            ErrorLogger.appendLog(TAG + "-" + e.getMessage());
        }
        return success;
    }

    /**
     * 通过拼接的方式构造请求内容，实现参数传输以及文件传输
     * 
     * @param shopInfo
     * @param openCloseVersion
     * @param isMax
     * @param filePath
     * @param urlPath
     * @return
     */
    public static String uploadFile(ShopInfo shopInfo, String openCloseVersion, String isMax,
            String filePath, String urlPath) {
        // Returns the response text on status 200, "request error: <code>" for another status, and
        // "Error: <message>" on a bad URL or I/O failure. If filePath is not an existing regular
        // file, no body is written and the empty string is returned.
        String result = "";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        try {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(50000);
            conn.setConnectTimeout(50000);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // This boundary must match the one written before each part and in the closing line,
            // or the server cannot split the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            /**
             * 当文件不为空，把文件包装并且上传
             */
            File file = new File(filePath);
            if (file != null && file.isFile()) {
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                // The first part is the file itself under field name ImageUpload: a delimiter
                // line, headers, a blank line, then the raw bytes.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 filename是文件的名字，包含后缀名的
                 * 比如:abc.png
                 */
                sb.append("Content-Disposition: form-data; name=\"ImageUpload\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                // Ends the file data before the next delimiter. The text fields follow as further
                // parts.
                dos.write(LINE_END.getBytes());
                // DeviceID and ShopID are encrypted with the one-argument EncryptRSA, and the
                // other fields are sent as plain text.
                setUploadPostValue(new StringBuffer(), dos, "DeviceID",
                        StringUtils.EncryptRSA(AppInfo.getInstance().getDeviceID()));
                setUploadPostValue(new StringBuffer(), dos, "OpenCloseVersion", openCloseVersion);
                setUploadPostValue(new StringBuffer(), dos, "IsMax", isMax);
                // Without shopInfo, only DeviceID, OpenCloseVersion and IsMax are sent.
                if (shopInfo != null) {
                    setUploadPostValue(new StringBuffer(), dos, "ProvinceID", shopInfo.getProvinceID());
                    setUploadPostValue(new StringBuffer(), dos, "ShopID",
                            StringUtils.EncryptRSA(shopInfo.getShopID()));
                    // At most one location field is sent: CityID when non-empty, else DistrictID
                    // when non-empty, else neither. Example: CityID "" and DistrictID "12" sends
                    // DistrictID=12. A null CityID throws NullPointerException here.
                    if (!shopInfo.getCityID().equals("")) {
                        setUploadPostValue(new StringBuffer(), dos, "CityID", shopInfo.getCityID());
                    } else if (!shopInfo.getDistrictID().equals("")) {
                        setUploadPostValue(new StringBuffer(), dos, "DistrictID", shopInfo.getDistrictID());
                    }
                }
                // The closing delimiter, "--" + BOUNDARY + "--" followed by CRLF, marks the end of
                // the multipart body.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                // Asking for the status code completes the send and waits for the server's reply.
                int res = conn.getResponseCode();
                if (res == 200) {
                    result = convertStreamToString(conn.getInputStream());
                } else {
                    result = "request error: " + res;
                    ErrorLogger.writeOptLog("HttpManager " + result);
                }
                conn.disconnect();
            }

        } catch (MalformedURLException e) {
            // IOException covers connect, write and read failures. The message is both returned
            // and logged.
            e.printStackTrace();
            result = "Error: " + e.getMessage();
            ErrorLogger.appendLog("HttpManager " + result);
        } catch (IOException e) {
            e.printStackTrace();
            result = "Error: " + e.getMessage();
            ErrorLogger.appendLog("HttpManager " + result);
        }
        return result;
    }

    static void setUploadPostValue(StringBuffer sb, DataOutputStream dos, String type, String value)
            throws IOException {
        // Writes one text part: delimiter, a Content-Disposition header naming the field, a blank
        // line, the value and CRLF. For type "IsMax" and value "1" the bytes are "--" + BOUNDARY,
        // CRLF, the header line, CRLF, "1", CRLF. A null value throws NullPointerException. The
        // given StringBuffer is appended to, so each call needs a fresh one.
        sb.append(PREFIX);
        sb.append(BOUNDARY);
        sb.append(LINE_END);
        sb.append("Content-Disposition: form-data; name=\"" + type + "\"" + LINE_END);
        sb.append(LINE_END);
        dos.write(sb.toString().getBytes());
        dos.write(value.getBytes());
        dos.write(LINE_END.getBytes()); // 换行！
    }

    public static void main(String[] args) {
    }

    /**
     * GETs src and prints the body to standard output, prefixed with "OK" and with a newline after
     * each line.
     */
    private static void DirectInfo(String src) throws IOException {
        URL url = new URL(src);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        InputStreamReader inStreamReader = new InputStreamReader(httpConn.getInputStream());
        BufferedReader bufReader = new BufferedReader(inStreamReader);
        String line = null;
        String Date = "OK";
        while ((line = bufReader.readLine()) != null) {
            Date += line + "\n";
        }
        System.out.println(Date);
    }

    private static void getInfo(String src) throws IOException {
        // Requests src + "/default.aspx" with the query NAME=abc, URL-encoded in UTF-8, and prints
        // the body with its line breaks removed.
        URL url = new URL(src + "/default.aspx?NAME=" + URLEncoder.encode("abc", CHARSET));
        HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
        InputStreamReader inputReader = new InputStreamReader(httpconn.getInputStream());
        BufferedReader bufReader = new BufferedReader(inputReader);
        String Date = "";
        String line;
        while ((line = bufReader.readLine()) != null) {
            Date += line;
        }
        System.out.println(Date);
    }

    /*
     * 通过POST的方式提交请求
     * 
     * @param requrl
     */
    private static void postInfo(String requrl) throws MalformedURLException, IOException {
        // POSTs an empty form-encoded body to requrl with redirect following enabled, and prints
        // the reply with its line breaks removed.
        URL url = new URL(requrl);// 定义URL对象
        HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();// 获得URLConnection对象
        httpconn.setDoInput(true);// 设置输入输出流
        httpconn.setDoOutput(true);
        httpconn.setRequestMethod("POST");// 设置采用POST方式提交
        httpconn.setUseCaches(false);
        httpconn.setInstanceFollowRedirects(true);
        httpconn.setRequestProperty("Content-type", "Application/x-www-form-urlencoded");// 声明消息标头
        httpconn.connect();
        DataOutputStream out = new DataOutputStream(httpconn.getOutputStream());// 获得输出流，向服务器写入数据
        String content = "";// 定义请求参数
        out.writeBytes(content);
        out.flush();
        out.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpconn.getInputStream()));// 获得读取的内容
        String resultDate = "";
        String line;// 每行读取的内容
        while ((line = reader.readLine()) != null)// 读取BufferedReader中的内容
        {
            resultDate += line;// 将每行读取的结果，赋给resultDate
        }
        System.out.println(resultDate);// 在控制台输出
    }

    /**
     * 默认的POST信息
     */
    @SuppressWarnings("unused")
    private void defaultMethod(String url) {
        // Posts two fixed form fields through a default HttpClient and reads the reply into a
        // string. Errors are only printed.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("id", "12345"));
            nameValuePairs.add(new BasicNameValuePair("stringdata", "eoeAndroid.com is Cool!"));
            // 添加一些字符的
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // 执行POST命令
            HttpResponse response = httpclient.execute(httppost);
            // 获取返回值
            HttpEntity entity = response.getEntity();
            convertStreamToString(entity.getContent());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来将服务端返回过来的资源转换成字符串
     * 
     * @param is
     * @return
     */
    private static String convertStreamToString(InputStream is) {
        // Joins lines with no separator, so the body's line breaks are dropped, and decodes with
        // the platform default charset. On an IOException mid-read, the text gathered so far is
        // returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
