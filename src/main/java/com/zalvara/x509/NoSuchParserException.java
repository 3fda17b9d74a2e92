/*
 * Checked exception that carries only a message, with no cause or code.
 */
package com.zalvara.x509;

public class NoSuchParserException extends Exception {
	
	public NoSuchParserException(String message) {
		super(message);
	}
}
