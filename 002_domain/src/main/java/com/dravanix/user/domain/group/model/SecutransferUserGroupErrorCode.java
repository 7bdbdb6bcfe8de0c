/*
 * Lets domain and validation enums both serve as user group error codes.
 */
package com.dravanix.user.domain.group.model;

public interface SecutransferUserGroupErrorCode {

    String getErrorCode();
}
