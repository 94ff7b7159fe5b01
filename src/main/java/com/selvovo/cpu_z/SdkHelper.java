/*
 * Holds a Context that must be an Activity, because showToast and initUserAgent cast it. It
 * hex-encodes bytes, AES-encrypts data with a caller-given key, and posts toasts to the UI thread
 * from any thread. It also records the WebView user agent before starting a SdkHelperWorker on a
 * new thread.
 */
package com.selvovo.cpu_z;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SdkHelper {

	static final byte[] key = {'P','L','A','C','E','H','O','L','D','E','R','_','K','E','Y','!' };

	Context context;

	public SdkHelper(Context ctx) {
		context = ctx;
	}

	public String summary = "";
	public String detail = "";

	protected final static char[] hexDigits = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static String toHex(byte[] b) {
		char[] hex = new char[2*b.length];
		for (int i=0; i<b.length; i++) {
			// Masking with 0xFF keeps negative bytes in 0 to 255, so both nibble indexes stay in
			// range; byte -1 becomes 255 and yields FF, and an empty array yields an empty string.
			int v = (int)b[i] & 0xFF;
			hex[2*i] = hexDigits[v>>>4];
			hex[2*i+1] = hexDigits[v&0xF];
		}
		return new String(hex);
	}

	static byte[] aesEncrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The raw key must have a valid AES length of 16, 24 or 32 bytes, or init throws
		// InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public void showToast(String msg) {
		Activity a = (Activity)context;
		a.runOnUiThread(new ToastRunnable(this, a, msg));

	}

	/**
	 * The WebView is built on the calling thread, so on API 17 and up this must run on the UI
	 * thread; below 17 userAgent is left untouched, and the method returns true in every case.
	 */
	boolean initUserAgent() {
		if (Build.VERSION.SDK_INT >= 17) {
			// User Agent from WebView, on Android >= 4.2 only
			WebView myWebView = new WebView((Activity)context);
			WebSettings webSettings = myWebView.getSettings();
			userAgent = webSettings.getUserAgentString();
		}

		Thread thread = new Thread(new SdkHelperWorker(this));
		thread.start();

		return true;
	}

	public String userAgent;

}
