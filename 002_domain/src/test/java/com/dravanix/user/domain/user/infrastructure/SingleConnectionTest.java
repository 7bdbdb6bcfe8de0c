package com.dravanix.user.domain.user.infrastructure;

import static org.assertj.core.api.Assertions.assertThat;

import com.dravanix.TestUsers;
import com.dravanix.user.domain.group.application.CheckUserGroupService;
import com.dravanix.user.domain.user.application.SecutransferUserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;

/**
 * Outside a caller's transaction, as a GraphQL request reads: with one connection in the pool, a
 * read that needs a second one for the groups and roles waits in vain, as many requests at once do.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:single-connection;DB_CLOSE_DELAY=-1",
        "spring.datasource.hikari.maximum-pool-size=1", "spring.datasource.hikari.connection-timeout=250"})
@Import(TestUsers.class)
class SingleConnectionTest {

    @Autowired
    TestUsers testUsers;
    @Autowired
    SecutransferUserService secutransferUserService;
    @Autowired
    CheckUserGroupService checkUserGroupService;

    @Test
    void userAndGroupAreReadWithTheirRolesOverOneConnection() {
        var user = testUsers.create("pool@example.com", "Pool", "User", "ROLE_USER");

        assertThat(secutransferUserService.secutransferUser("pool@example.com").get()).isEqualTo(user);
        assertThat(checkUserGroupService.checkByName("pool@example.com group").get()).isEqualTo(user.getGroups().get(0));
    }
}
