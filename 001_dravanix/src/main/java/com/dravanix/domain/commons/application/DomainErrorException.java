/*
 * Runtime exception for a domain error; its message is the error code's text, e.g.
 * user.was.not.found.
 */
package com.dravanix.domain.commons.application;

import com.dravanix.domain.commons.model.ErrorCode;

public class DomainErrorException extends RuntimeException {

    private DomainErrorException(ErrorCode errorCode) {
        super(errorCode.getErrorCode());
    }

    public static DomainErrorException from(ErrorCode errorCode) {
        return new DomainErrorException(errorCode);
    }
}
