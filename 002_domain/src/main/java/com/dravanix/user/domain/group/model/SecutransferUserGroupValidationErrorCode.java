/*
 * Lists input validation failure reasons, each with a dotted message key returned by
 * getErrorCode(); these codes and the domain codes share one interface.
 */
package com.dravanix.user.domain.group.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum SecutransferUserGroupValidationErrorCode implements SecutransferUserGroupErrorCode {

    EMAIL_IS_INVALID("email.is.invalid"),
    NAME_IS_INVALID("name.is.invalid"),
    PASSWORD_IS_INVALID("password.is.invalid"),
    PROCESS_TICKET_IS_INVALID("process.ticket.is.invalid"),
    AUTHENTICATION_IS_EMPTY("authentication.is.empty"),
    ;

    final String errorCode;
}
