/*
 * Ordered source of access descriptors still pending for a user, with a separate variant for
 * descriptors that involve e-mail.
 */
package com.dravanix.user.domain.user.infrastructure;

import com.dravanix.model.IAccessDescriptor;
import com.dravanix.model.IUser;

import java.util.List;

public interface IPendingAccessDescriptorProvider {

    /**
     * Order of invocation.
     *
     * @return order of invocation
     */
    int order();

    List<IAccessDescriptor> findPendingForUser(IUser user);

    List<IAccessDescriptor> findPendingWithEMailForUser(IUser user);

}
