/*
 * Tests the callback classes on their own, without the service: a worker thread invokes a Result
 * with a built response, and the test checks whether delivery waited for the main looper or ran on
 * the worker. It also checks that the response conversion keeps each field and that the error
 * callback receives the exception.
 */
package com.solvaza.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvaza.api.ServiceTestSupport.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The callbacks deliver through the main looper or directly.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGAPICallbackTest {
	/**
	 * Builds a raw response with a fixed message, result code and request type, so that convert
	 * can be checked field by field.
	 */
	private static XPGAPIResponse response(Object body) {
		XPGAPIResponse response = new XPGAPIResponse();
		response.setBody(body);
		response.setMessage("done");
		response.setResult(7);
		response.setRequestType(XPGRequestType.Score);
		return response;
	}

	@Test
	public void uiThreadDeliveryWaitsForTheMainLooperWhicheverThreadInvokes() throws Exception {
		final Result<String> callback = new Result<String>();
		Thread worker = new Thread(() -> callback.invoke(response("body"), true));
		worker.start();
		worker.join();
		// With UI-thread delivery asked for, nothing arrives until the main looper is idled, even
		// though the worker has already finished.
		assertNull(callback.response);

		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("body", callback.response.getBody());
		assertSame(Looper.getMainLooper().getThread(), callback.thread);
	}

	@Test
	public void directDeliveryRunsOnTheCallingThread() throws Exception {
		final Result<String> callback = new Result<String>();
		Thread worker = new Thread(() -> callback.invoke(response("body"), false));
		worker.start();
		worker.join();

		assertEquals("body", callback.response.getBody());
		// The false flag makes invoke deliver at once, so the recorded thread is the worker and
		// not the main looper's thread.
		assertNotSame(Looper.getMainLooper().getThread(), callback.thread);
	}

	@Test
	public void convertCopiesEveryFieldAndNullStaysNull() {
		Result<String> callback = new Result<String>();
		XPGAPIResponse response = response("body");
		response.setFailed(true);

		XPGAPIResponseGeneric<String> converted = callback.convert(response);

		assertEquals("body", converted.getBody());
		assertTrue(converted.getFailed());
		assertEquals("done", converted.getMessage());
		assertEquals(Integer.valueOf(7), converted.getResult());
		assertEquals(XPGRequestType.Score, converted.getRequestType());
		assertNull(callback.convert(null));
	}

	@Test
	public void errorCallbackGetsTheException() {
		final Exception[] got = new Exception[1];
		XPGAPICallbackError callback = new XPGAPICallbackError() {
			@Override
			public void gotError(Exception ex) {
				got[0] = ex;
			}
		};
		Exception error = XPGException.getExNoNet();

		// The exception travels as the response body, and idling the looper must hand that same
		// instance to gotError.
		callback.invoke(response(error), true);
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(error, got[0]);
	}
}
