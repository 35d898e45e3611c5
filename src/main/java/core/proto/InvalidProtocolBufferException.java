/*
 * Checked IOException for malformed wire data; truncatedMessage builds the one for input ending
 * inside a field.
 */
package core.proto;

import java.io.IOException;

class InvalidProtocolBufferException extends IOException {
    InvalidProtocolBufferException(String message) {
        super(message);
    }

    static InvalidProtocolBufferException truncatedMessage() {
        return new InvalidProtocolBufferException(
                "While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
