/*
 * Validation error codes. Each one carries a dotted string key.
 */
package com.dravanix.user.domain.user.model;

import lombok.Getter;

@Getter
public enum SecutransferUserValidationErrorCode implements SecutransferUserErrorCode {
    EMAIL_IS_INVALID("email.is.invalid"),

    NAME_IS_INVALID("name.is.invalid"),

    PASSWORD_IS_INVALID("password.is.invalid"),

    PROCESS_TICKET_IS_INVALID("process.ticket.is.invalid"),

    AUTHENTICATION_IS_EMPTY("authentication.is.empty"),

    TOO_MANY_EMAILS_REQUESTED("too.many.emails.requested");

    /**
     * Package-private field exposed through the Lombok-generated getErrorCode().
     */
    final String errorCode;

    SecutransferUserValidationErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
