/*
 * Registers CreateUserGroup as a Spring bean and injects the reader and trigger beans it needs.
 * With proxyBeanMethods=false, calling the bean method directly would build a new instance each
 * time.
 */
package com.dravanix.user.domain.group.infrastructure;

import com.dravanix.user.domain.group.model.CreateUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupReader;
import com.dravanix.user.domain.group.model.SecutransferUserGroupTrigger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class SecutransferUserGroupConfiguration {

    @Bean
    CreateUserGroup createUserGroup(SecutransferUserGroupReader secutransferUserGroupReader, SecutransferUserGroupTrigger secutransferUserGroupTrigger) {
        return new CreateUserGroup(secutransferUserGroupReader, secutransferUserGroupTrigger);
    }
}
