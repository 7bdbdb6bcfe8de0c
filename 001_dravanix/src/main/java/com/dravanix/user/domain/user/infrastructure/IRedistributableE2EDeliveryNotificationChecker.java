/*
 * Decides whether a user needs a redistributable E2E delivery notification.
 */
package com.dravanix.user.domain.user.infrastructure;

import com.dravanix.model.IUser;

public interface IRedistributableE2EDeliveryNotificationChecker {

    boolean isNotificationRequired(IUser user);

}
