package com.nd.enaea.android.hermes.frame.exception;

import java.net.HttpURLConnection;

/**
 * 连接异常
 */
public final class ConnectionException extends HermesException {

	/**
	 * Shared instance with no message or cause; its status code stays -1.
	 */
	public static final ConnectionException DEFAULT = new ConnectionException();

	private static final long serialVersionUID = 4658308128254827562L;

	/**
	 * 301 redirect 的重定向URL
	 */
	private String mRedirectionUrl;
	/**
	 * -1 means no status was given; only the redirect and status constructors change it.
	 */
	private int mStatusCode = -1;

	public ConnectionException() {
		super();
	}

	/**
	 * Constructs a new {@code ConnectionException} that includes the current
	 * stack trace.
	 * @param detailMessage
	 *            the detail message for this exception.
	 * @param throwable
	 *            the cause of this exception.
	 */
	public ConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * Constructs a new {@code ConnectionException} that includes the current
	 * stack trace.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public ConnectionException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Redirect form: the status is always 301 whatever the server sent, and the URL is kept for
	 * getRedirectionUrl.
	 */
	public ConnectionException(String detailMessage, String redirectUrl) {
		this(detailMessage);
		mRedirectionUrl = redirectUrl;
		mStatusCode = HttpURLConnection.HTTP_MOVED_PERM;
	}

	/**
	 * 带 HTTP 状态码的连接异常
	 * @param detailMessage 异常信息
	 * @param statusCode HTTP 状态码
	 */
	public ConnectionException(String detailMessage, int statusCode) {
		this(detailMessage);
		this.mStatusCode = statusCode;
	}

	/**
	 * Constructs a new {@code ConnectionException} that includes the current
	 * stack trace.
	 * @param throwable
	 *            the cause of this exception.
	 */
	public ConnectionException(Throwable throwable) {
		super(throwable);
	}

	public String getRedirectionUrl() {
		return mRedirectionUrl;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
	

}
