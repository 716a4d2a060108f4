package com.gardenix.yyseller;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Pair;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;

import java.io.File;
import java.util.ArrayList;

/**
 * The developer page of the demo menu: picture upload and upload speed tests, opening the test web
 * page, and a log of the results.
 */
public class DemoPage extends BasePage {
	public static class PostFile {
		public String name;
		public String file;
		public String fileName;
	}

	public interface HttpProgressListener {
		public void onWriteProgress(int total, int written);
	}

	TextView logView;
	private Handler handler = new Handler();

	public DemoPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Button uploadButton = new Button(context);
		uploadButton.setText("图片上传测试");
		uploadButton.setOnClickListener(new PhotoPickClickListener(this));
		content.addView(uploadButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Button speedButton = new Button(context);
		speedButton.setText("上传速度测试");
		speedButton.setOnClickListener(new PhotoPickSpeedTestClickListener(this));
		content.addView(speedButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Button webButton = new Button(context);
		webButton.setText("打开测试网页");
		webButton.setOnClickListener(new OpenWebViewClickListener(this));
		content.addView(webButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ScrollView scrollView = new ScrollView(context);
		logView = new TextView(context);
		logView.setTextColor(Color.BLACK);
		scrollView.addView(logView);
		content.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * Adds a line to the log; callable from any thread.
	 */
	public void appendLog(String text) {
		handler.post(new AppendLogRunnable(this, text));
	}

	/**
	 * Before a test: the screen stays on while the uploads run.
	 */
	public void prepareTest() {
		setKeepScreenOn(true);
	}

	/**
	 * Clears the log of the last test.
	 */
	public void resetTest() {
		handler.post(new Runnable() {
			public void run() {
				logView.setText("");
			}
		});
	}

	/**
	 * Posts the pictures to url as "file0", "file1", …; returns the bytes sent, or -1 when the
	 * upload failed.
	 */
	public int uploadPic(String url, String[] paths, HttpProgressListener listener) {
		if (url == null || url.length() == 0 || paths == null) {
			return -1;
		}
		ArrayList<Pair<String, String>> files = new ArrayList<Pair<String, String>>();
		long total = 0;
		for (int i = 0; i < paths.length; i++) {
			files.add(new Pair<String, String>("file" + i, paths[i]));
			total += new File(paths[i]).length();
		}
		String result = new HttpUploader(this).uploadPairs(url, "POST", new ArrayList<Pair<String, String>>(), files, listener);
		if (result == null) {
			return -1;
		}
		return (int) total;
	}
}
