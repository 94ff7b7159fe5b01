/*
 * Tests About's Validate action against a local HTTP server on the loopback address. Before each
 * test the server starts on a free port, a system property points SdkHelperWorker at it and the
 * activity is built; after each test the server stops and the property is cleared so it does not
 * reach other tests. validate() drives the dialog and waits for the toast that reports the
 * outcome, and the first test decodes what the server kept to check the sent CPU description.
 */
package com.selvovo.cpu_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import validation.ValidationServer;

/**
 * About's Validate, with the validation server's stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {
	ValidationServer server;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, read back through port().
		server = new ValidationServer(0);
		System.setProperty(SdkHelperWorker.ADDRESS_PROPERTY, "http://127.0.0.1:" + server.port() + "/validate");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty(SdkHelperWorker.ADDRESS_PROPERTY);
	}

	/** Fills About's Validate dialog, presses OK and waits for the toast. */
	String validate(String name, String email) throws InterruptedException {
		activity.pages[6].getView().findViewById(R.id.about_validate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(email);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The answer arrives asynchronously, so the loop waits up to 200 × 50 ms, ten seconds,
		// idling the main looper each time so a posted toast can show; null comes back if none
		// does.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendsTheDetectedCpuAndShowsTheLink() throws Exception {
		String toast = validate("Ann", "ann@example.org");
		assertEquals("Validation: http://127.0.0.1:" + server.port() + "/v/1", toast);

		Map<String, String> kept = server.submissions().get(0);
		assertEquals("Ann", kept.get("name"));
		assertEquals("ann@example.org", kept.get("email"));
		// The data field is hex, two characters per byte, e.g. "0aff" becomes 0x0a and (byte)
		// 0xff, which is -1.
		byte[] data = new byte[kept.get("data").length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(kept.get("data").substring(2 * i, 2 * i + 2), 16);
		// A bare "AES" takes the provider's default mode and padding, which must match how the app
		// encrypted the description with SdkHelper.key.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SdkHelper.key, "AES"));
		String detail = new String(cipher.doFinal(data), "UTF-8");
		assertTrue(detail, detail.startsWith("Processor: ") && detail.contains("Model: "));
	}

	@Test
	public void refusesAnEmptyNameAndReportsAServerThatIsDown() throws Exception {
		// A blank name is refused in the app, so no request reaches the server.
		assertEquals("Please enter a name for the validation.", validate("  ", "ann@example.org"));
		assertTrue(server.submissions().isEmpty());

		// The toast is reset so validate() waits for a new one instead of returning the old
		// message.
		ShadowToast.reset();
		server.stop();
		// With the server stopped the request fails and the toast reports it.
		assertTrue(validate("Ann", "").startsWith("Validation failed: "));
	}
}
