/*
 * Fetches a URL with HTTP GET and returns the whole response body decoded as UTF-8 text.
 */
package com.example.myapplication100;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlService
{
    public static String getHtml(String path) throws Exception {

			URL url = new URL(path);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
			conn.setRequestMethod("GET");
			// Connect and read each give up after 5000 ms with an exception, so a caller on a
			// background thread is not held indefinitely.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream inStream = conn.getInputStream();
			byte[] data = readInputStream(inStream);
			return new String(data,"utf-8");
			} finally {
				// Runs whether the read succeeded or threw, releasing the connection while any
				// error still propagates to the caller.
				conn.disconnect();
			}

    }

    /**
     * Reads until end of stream and closes the stream even on failure, so the caller must not use
     * it afterwards.
     */
    public static byte[]  readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        //创建一个缓冲区
        byte[] buffer = new byte[1024];
        //每次读取的长度，如果为-1，代表全部读取完毕
        int len = 0;
        //从输入流把数据读取到buffer里
        try {
        while( (len=inStream.read(buffer)) != -1 ){
            //把buffer里的数据写入输出流，中间参数代表从哪个位置开始写，len代表写入的长度
            outStream.write(buffer, 0, len);
        }
        } finally {
        //关闭输入流
        inStream.close();
        }
        //返回outStream里的数据
        return outStream.toByteArray();
    }
}
