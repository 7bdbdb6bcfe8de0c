/*
 * An error reason with its dotted message key, such as user.was.not.found.
 */
package com.dravanix.domain.commons.model;

public interface ErrorCode {

    String getErrorCode();
}
