package com.raltetix.rs.exception;

/**
 * A connection step failed. The code tells which step, and {@link #getErrorMessage(int)} gives the
 * text the user is shown for it.
 */
public class AgentConnectException extends Exception {

	private final Object source;
	private final int code;

	public AgentConnectException(Object source, int code, Throwable cause) {
		super(getErrorMessage(code), cause);
		this.source = source;
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public final Object getSource() {
		return source;
	}

	public static String getErrorMessage(int code) {
		final String text;
		switch (code) {
		case 20002:
			text = "The support server could not be reached.";
			break;
		case 20003:
			text = "The agent is not ready yet.";
			break;
		case 20010:
			text = "The server's start-up information could not be read.";
			break;
		case 20011:
			text = "The connection request failed.";
			break;
		case 20013:
			text = "The screen service could not be bound.";
			break;
		default:
			text = "Connection error.";
			break;
		}
		return "[" + code + "] " + text;
	}
}
