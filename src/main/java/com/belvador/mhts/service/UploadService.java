/*
 * Uploads files one at a time on a new background thread to HostUrl plus the video upload path,
 * each as its own multipart POST with optional text fields. Each successful reply is cut at its
 * first | into an UploadResp, while failures are logged and skipped. After the loop, one message
 * with what 291 and the list of successes goes to the handler given at construction, which handles
 * it on its own looper.
 */
package com.belvador.mhts.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.belvador.mhts.activity.news.NewsGameActivity;
import com.belvador.mhts.file.FileLog;
import com.belvador.mhts.paramatable.UploadResp;
import com.belvador.mhts.util.SharedConfiger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 文件上传：在工作线程里把每个文件以multipart（字段file）POST到后台的上传地址，
 * 完成后发what=291的消息，obj为上传成功的文件的List<UploadResp>（服务器回答"新文件名|大小"）
 */
public class UploadService {

	public static final int UPLOAD_FINISH = 291;
	private Handler handler;

	public UploadService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * @param params 随文件一起提交的文本字段，可以为null
	 */
	public void uploadFileToServer(final Map<String, String> params, final ArrayList<File> files, final Activity activity) {
		// The URL is built on the calling thread, before the worker starts.
		final String requestUrl = SharedConfiger.getString(activity, "HostUrl")
				+ NewsGameActivity.TransConf.TRANS_UPLOAD_VIDEO.getPath();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<UploadResp> result = new ArrayList<UploadResp>();
				for (File file : files) {
					// Each file gets a fresh client that is shut down in finally, so a failure on
					// one file does not affect the next.
					HttpClient httpClient = new DefaultHttpClient();
					// Only the connect timeout is set here, to 5000 ms.
					httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					try {
						MultipartEntityBuilder builder = MultipartEntityBuilder.create();
						builder.setCharset(Charset.forName("UTF-8"));
						builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
						builder.addBinaryBody("file", file);
						if (params != null) {
							for (Map.Entry<String, String> entry : params.entrySet()) {
								builder.addTextBody(entry.getKey(), entry.getValue());
							}
						}
						HttpPost httpPost = new HttpPost(requestUrl);
						httpPost.setEntity(builder.build());
						HttpResponse httpResponse = httpClient.execute(httpPost);
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							String answer = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
							UploadResp resp = new UploadResp();
							// For a reply such as "a.mp4|1024" this keeps "a.mp4". A reply without
							// | makes indexOf return -1 and substring throw, and the catch logs
							// it, so that file is left out.
							resp.setNewFileName(answer.substring(0, answer.indexOf("|")));
							result.add(resp);
						} else {
							FileLog.flog("上传文件失败：" + file.getName() + " " + httpResponse.getStatusLine());
						}
					} catch (Exception e) {
						FileLog.flog("上传文件异常：" + file.getName() + " " + e.getMessage());
					} finally {
						httpClient.getConnectionManager().shutdown();
					}
				}
				// The message is sent even when every upload failed, in which case the list is
				// empty.
				Message msg = new Message();
				msg.what = UPLOAD_FINISH;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
