/*
 * Checked exception holding only a message, with no extra fields or codes.
 */
package com.zalvara.x509;

public class NoSuchStoreException extends Exception {
	public NoSuchStoreException(String message) {
		super(message);
	}
}
