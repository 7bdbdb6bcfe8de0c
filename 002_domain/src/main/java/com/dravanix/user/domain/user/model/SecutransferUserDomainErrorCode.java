/*
 * Lists domain-level failures of user handling, each paired with a dotted key string that
 * getErrorCode exposes.
 */
package com.dravanix.user.domain.user.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum SecutransferUserDomainErrorCode implements SecutransferUserErrorCode {
    USER_WAS_NOT_FOUND("user.was.not.found"),
    USER_IS_NOT_REGISTERED("user.is.not.registered"),
    USER_ALREADY_EXISTS("user.already.exists"),
    USER_NEEDS_TO_LOGIN_WITH_INITIAL_PASSWORD_FIRST("user.needs.to.login.with.initial.password.first"),
    TOO_MANY_USERS_HAVE_BEEN_FOUND("too.many.users.have.been.found"),
    USER_COULD_NOT_BE_DELETED("user.could.not.be.deleted"),
    USER_COULD_NOT_BE_REMOVED_FROM_GROUP("user.could.not.be.removed.from.group"),
    AT_LEAST_ONE_GROUP_MUST_BE_SPECIFIED_DURING_USER_CREATION("at.least.one.group.must.be.specified.during.user.creation"),
    ERROR_DURING_USER_GROUP_HANDLING("error.during.user.group.handling");
    @Getter
    final String errorCode;
}
