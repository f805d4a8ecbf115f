/*
 * IOException whose message carries the server's error body or a wrapped failure.
 */
package net;

import java.io.IOException;

public class HttpError extends IOException {
    public HttpError(String message) {
        super(message);
    }
}
