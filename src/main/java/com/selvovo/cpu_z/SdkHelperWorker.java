package com.selvovo.cpu_z;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one validation: the helper's summary form fields, plus the detail encrypted with
 * SdkHelper.key as hex, posted with the helper's user agent. The server answers the validation
 * link, which is shown as a toast, as is any failure.
 */
class SdkHelperWorker implements Runnable {
	/**
	 * The system property that points the app at a validation server, and its public default.
	 */
	static final String ADDRESS_PROPERTY = "cpuz.validation.url";
	static final String DEFAULT_ADDRESS = "http://www.validator.example/validate";

	final SdkHelper helper;

	SdkHelperWorker(SdkHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			String payload = SdkHelper.toHex(SdkHelper.aesEncrypt(SdkHelper.key, helper.detail.getBytes("UTF-8")));
			byte[] body = (helper.summary + "&data=" + payload).getBytes("UTF-8");

			URL url = new URL(System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (helper.userAgent != null)
				connection.setRequestProperty("User-Agent", helper.userAgent);

			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int code = connection.getResponseCode();
			InputStream in = (code < 400) ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while (in != null && (n = in.read(buffer)) > 0)
				answer.write(buffer, 0, n);
			connection.disconnect();

			String text = answer.toString("UTF-8").trim();
			if (code == HttpURLConnection.HTTP_OK)
				helper.showToast("Validation: " + text);
			else
				helper.showToast("Validation failed: " + code + " " + text);
		} catch (Exception e) {
			helper.showToast("Validation failed: " + e);
		}
	}
}
