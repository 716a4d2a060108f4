package my.Exception;

import android.content.Context;
import android.os.Build;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads one crash log file to the backend as a multipart form (file field "exception", with the
 * app version and the phone's system and model); the file is deleted once the backend answers 200.
 */
class UploadException {
	static final String UPLOAD_URL = "http://stats-post.example/phone_exception_post.php";

	static NetCore.NetMsg Upload(Context context, String path) {
		File file = new File(path);
		if (!file.exists()) {
			return new NetCore.NetMsg();
		}
		NetCore netCore = new NetCore(context);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_version", Utils.getAppVersion(context)));
			params.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
			params.add(new BasicNameValuePair("model", Build.MODEL));
			NetCore.FormData data = new NetCore.FormData();
			data.m_name = "exception";
			data.m_filename = file.getName();
			data.m_mimeType = "text/xml";
			// A String part is read from the file at that path.
			data.m_data = path;
			List<NetCore.FormData> parts = new ArrayList<NetCore.FormData>();
			parts.add(data);
			NetCore.NetMsg msg = netCore.HttpPost(UPLOAD_URL, params, parts);
			if (msg.m_stateCode == 200) {
				file.delete();
			}
			return msg;
		} finally {
			netCore.ClearAll();
		}
	}
}
