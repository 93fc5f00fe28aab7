/* Stand-in for Fast Android Networking's error type (see AndroidNetworking): a failed request. */
package com.androidnetworking.error;

/**
 * The library's ANError also carries an error code and body; this one keeps a message or a cause.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
