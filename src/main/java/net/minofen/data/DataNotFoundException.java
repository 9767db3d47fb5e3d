package net.minofen.data;

/**
 * Thrown when data can't be obtained. The cause, when given, is the failure behind it; callers
 * read its message, e.g. to tell a busy web server ("response code: 403") from other failures.
 */
@SuppressWarnings("serial")
public class DataNotFoundException extends Exception {

	public DataNotFoundException(String message) {
		super(message);
	}

	public DataNotFoundException(Exception cause) {
		super(cause);
	}
}
