/*
 * Marker type shared by the user group service input classes.
 */
package com.dravanix.user.domain.group.application.dto;

public interface UserGroupServiceInput {

}
