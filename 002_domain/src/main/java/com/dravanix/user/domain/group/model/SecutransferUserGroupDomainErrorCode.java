/*
 * Lists the domain-level failure reasons for user groups, each with a dotted message key that
 * getErrorCode() returns through the Lombok getter.
 */
package com.dravanix.user.domain.group.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum SecutransferUserGroupDomainErrorCode implements SecutransferUserGroupErrorCode {

    USER_GROUP_WAS_NOT_FOUND("user.group.was.not.found"),
    USER_GROUP_ALREADY_EXISTS("user.group.already.exists"),
    USER_GROUP_NAME_INVALID("user.group.name.invalid"),
    USER_GROUP_ROLE_INVALID("user.group.role.invalid"),
    USER_GROUP_CREATION_FAILED("user.group.creation.failed"),
    /**
     * The lone semicolon after the trailing comma lets new constants be added without editing this
     * line.
     */
    ;

    final String errorCode;
}
