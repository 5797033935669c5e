/*
 * Downloads the business plan from the "bp" URL extra through MyAsynTask, naming the file after
 * the integer "pdfName" extra plus ".pdf". When the download listener fires, it hands the file to
 * an installed PDF viewer. The activity then finishes whatever the outcome.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.biclub.app.manager.AppManager;
import com.android.biclub.pdf.MyAsynTask;
import com.android.biclub.tools.ToastUtil;

import java.io.File;

/**
 * 查看BP：下载项目的商业计划书（"bp" 地址）存为 <pdfName>.pdf，交给 PDF 阅读器打开
 */
public class FindBPActivity extends Activity {
	private MyAsynTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_bp);
		AppManager.getAppManager().addActivity(this);
		TextView tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		tv_headerTitle.setText("商业计划书");
		findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = getIntent().getExtras();
		String bp = bundle.getString("bp");
		// pdfName is read as an int, so an extra of 42 gives the file name "42.pdf".
		int pdfName = bundle.getInt("pdfName");
		task = new MyAsynTask(this, pdfName + ".pdf", new MyAsynTask.OnDownloadListener() {
			@Override
			public void onFinish(File file) {
				// A null file means the download failed.
				if (file == null) {
					ToastUtil.showShortToast(getApplicationContext(), "商业计划书下载失败");
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/pdf");
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showShortToast(getApplicationContext(), "请先安装PDF阅读器");
					}
				}
				// Reached on every path, so this screen closes as soon as the listener runs.
				finish();
			}
		});
		task.execute(bp);
	}
}
