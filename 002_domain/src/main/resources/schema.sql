CREATE TABLE IF NOT EXISTS user_groups (
    id                      VARCHAR(36)  PRIMARY KEY,
    name                    VARCHAR(255) NOT NULL UNIQUE,
    group_rank              INT          NOT NULL,
    is_fixed                BOOLEAN      NOT NULL,
    is_system_group         BOOLEAN      NOT NULL,
    is_system_managed_group BOOLEAN      NOT NULL
);

CREATE TABLE IF NOT EXISTS user_group_roles (
    group_id  VARCHAR(36)  NOT NULL REFERENCES user_groups (id) ON DELETE CASCADE,
    authority VARCHAR(255) NOT NULL,
    PRIMARY KEY (group_id, authority)
);

CREATE TABLE IF NOT EXISTS users (
    id                         VARCHAR(36)  PRIMARY KEY,
    email                      VARCHAR(320) NOT NULL UNIQUE,
    first_name                 VARCHAR(255),
    last_name                  VARCHAR(255),
    state                      INT          NOT NULL,
    account_type               VARCHAR(20)  NOT NULL,
    creation_source            VARCHAR(20),
    is_system_user             BOOLEAN      NOT NULL,
    is_system_managed_user     BOOLEAN      NOT NULL,
    is_automatically_generated BOOLEAN      NOT NULL,
    password_hash              VARCHAR(500),
    public_key                 CLOB,
    public_key_hash            VARCHAR(255),
    reset_ticket               VARCHAR(36)  UNIQUE
);

CREATE TABLE IF NOT EXISTS user_group_members (
    user_id  VARCHAR(36) NOT NULL REFERENCES users (id) ON DELETE CASCADE,
    group_id VARCHAR(36) NOT NULL REFERENCES user_groups (id) ON DELETE CASCADE,
    PRIMARY KEY (user_id, group_id)
);

CREATE TABLE IF NOT EXISTS deleted_users (
    id         VARCHAR(36)  PRIMARY KEY,
    email      VARCHAR(320) NOT NULL,
    first_name VARCHAR(255),
    last_name  VARCHAR(255)
);
