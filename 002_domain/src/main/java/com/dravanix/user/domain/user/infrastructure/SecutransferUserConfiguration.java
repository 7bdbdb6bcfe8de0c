/*
 * Registers the user application services, CreateUser, DeleteUser and the root password reset
 * policy as Spring beans, with the storage beans they need. The policy is read from the setting
 * dravanix.user.root-password-reset-policy (NOT_ALLOWED when unset).
 */
package com.dravanix.user.domain.user.infrastructure;

import com.dravanix.user.domain.group.application.HandleUserGroupService;
import com.dravanix.user.domain.user.application.CreateUserService;
import com.dravanix.user.domain.user.application.DeleteSecutransferUserService;
import com.dravanix.user.domain.user.application.DeletedUsersService;
import com.dravanix.user.domain.user.application.FindCurrentlyAuthenticatedService;
import com.dravanix.user.domain.user.application.IsSysAdminService;
import com.dravanix.user.domain.user.application.SecutransferUserDetailService;
import com.dravanix.user.domain.user.application.SecutransferUserService;
import com.dravanix.user.domain.user.application.UserResetPasswordProcessService;
import com.dravanix.user.domain.user.application.UserResetPasswordService;
import com.dravanix.user.domain.user.model.CreateUser;
import com.dravanix.user.domain.user.model.DeleteUser;
import com.dravanix.user.domain.user.model.IDeleteUser;
import com.dravanix.user.domain.user.model.RootPasswordResetPolicy;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean methods are not proxied, so each bean gets its dependencies as method parameters, never by
 * calling another bean method here.
 */
@Configuration(proxyBeanMethods = false)
public class SecutransferUserConfiguration {

    /**
     * Spring converts the setting to the enum by its constant name. A value that matches no
     * constant fails at startup.
     */
    @Bean
    RootPasswordResetPolicy rootPasswordResetPolicy(
            @Value("${dravanix.user.root-password-reset-policy:NOT_ALLOWED}") RootPasswordResetPolicy rootPasswordResetPolicy) {
        return rootPasswordResetPolicy;
    }

    @Bean
    CreateUser createUser(SecutransferUsers secutransferUsers) {
        // The user-creation logic, built on the user storage.
        return new CreateUser(secutransferUsers);
    }

    @Bean
    DeleteUser deleteUser(SecutransferUsers secutransferUsers) {
        // The user-deletion logic, built on the same storage.
        return new DeleteUser(secutransferUsers);
    }

    @Bean
    CreateUserService createUserService(SecutransferUsers secutransferUsers, HandleUserGroupService handleUserGroupService,
                                        CreateUser createUser) {
        // Creation also needs the group service, besides storage and CreateUser.
        return new CreateUserService(secutransferUsers, handleUserGroupService, createUser);
    }

    @Bean
    DeleteSecutransferUserService deleteSecutransferUserService(IDeleteUser deleteUser) {
        // The IDeleteUser parameter is resolved by type from the context.
        return new DeleteSecutransferUserService(deleteUser);
    }

    @Bean
    DeletedUsersService deletedUsersService(DeletedUserRepository deletedUserRepository) {
        // DeletedUserRepository is a component-scanned repository, so it is injected rather than
        // built here.
        return new DeletedUsersService(deletedUserRepository);
    }

    @Bean
    FindCurrentlyAuthenticatedService findCurrentlyAuthenticatedService(SecutransferUsers secutransferUsers) {
        return new FindCurrentlyAuthenticatedService(secutransferUsers);
    }

    @Bean
    IsSysAdminService isSysAdminService(SecutransferUsers secutransferUsers) {
        return new IsSysAdminService(secutransferUsers);
    }

    @Bean
    SecutransferUserDetailService secutransferUserDetailService(SecutransferUsers secutransferUsers,
                                                                DeletedUsersService deletedUsersService) {
        // The detail service gets both live users and the deleted-users service, so it can
        // describe users who no longer exist.
        return new SecutransferUserDetailService(secutransferUsers, deletedUsersService);
    }

    @Bean
    SecutransferUserService secutransferUserService(SecutransferUsers secutransferUsers) {
        return new SecutransferUserService(secutransferUsers);
    }

    @Bean
    UserResetPasswordProcessService userResetPasswordProcessService(SecutransferUsers secutransferUsers,
                                                                    RootPasswordResetPolicy rootPasswordResetPolicy) {
        // The reset-process service is the one bean given the root policy, which decides whether a
        // root account may start a password reset.
        return new UserResetPasswordProcessService(secutransferUsers, rootPasswordResetPolicy);
    }

    @Bean
    UserResetPasswordService userResetPasswordService(SecutransferUsers secutransferUsers) {
        // Completing a password reset needs only user storage.
        return new UserResetPasswordService(secutransferUsers);
    }
}
