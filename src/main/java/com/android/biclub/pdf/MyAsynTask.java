/*
 * Background download: execute is given a URL as its first argument and copies that URL's body
 * into the app file fileName. The result reaches the listener on the main thread through
 * onPostExecute. The result is null when the status is not 200 or when an I/O error occurs.
 */
package com.android.biclub.pdf;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：把地址的内容存进应用的文件 fileName，完成后把文件（失败为 null）交给 listener
 */
public class MyAsynTask extends AsyncTask<String, Integer, File> {
	private Context context;
	private String fileName;
	private OnDownloadListener listener;

	public MyAsynTask(Context context, String fileName, OnDownloadListener listener) {
		this.context = context;
		this.fileName = fileName;
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected File doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Any status other than 200 returns before openFileOutput is called, so an existing
			// file with this name is left as it was.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			// 其他应用（PDF 阅读器）要能读这个文件
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[4096];
			// The loop stops when read returns -1 at end of stream, and also on a zero-length
			// read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Returns the File of the app's files directory that was just written, which is the
			// path a viewer is handed.
			return context.getFileStreamPath(fileName);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		// Runs on the main thread, so the listener may update views. A listener must be given,
		// because it is called without a null check.
		listener.onFinish(file);
	}

	public interface OnDownloadListener {
		void onFinish(File file);
	}
}
