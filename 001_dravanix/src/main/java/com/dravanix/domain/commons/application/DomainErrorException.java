/*
 * Runtime exception carrying a domain error code; its message is the code's text, e.g.
 * user.was.not.found.
 */
package com.dravanix.domain.commons.application;

import com.dravanix.domain.commons.model.ErrorCode;

import lombok.Getter;

@Getter
public class DomainErrorException extends RuntimeException {

    private final transient ErrorCode errorCode;

    private DomainErrorException(ErrorCode errorCode) {
        super(errorCode.getErrorCode());
        this.errorCode = errorCode;
    }

    public static DomainErrorException from(ErrorCode errorCode) {
        return new DomainErrorException(errorCode);
    }
}
