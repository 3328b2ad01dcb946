#!/usr/bin/env bash
# Installs (Debian's package) and starts the local MariaDB, creates the database and user that
# CellcomEnv.CP_205_MYSQL names (opendb, mysql_user) and loads src/main/resources/schema-mysql.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe --user=mysql >/dev/null 2>&1 &)
	for i in $(seq 1 60); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS opendb CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'mysql_user'@'localhost' IDENTIFIED BY 'YOUR_PASSWORD';
CREATE USER IF NOT EXISTS 'mysql_user'@'127.0.0.1' IDENTIFIED BY 'YOUR_PASSWORD';
GRANT ALL PRIVILEGES ON *.* TO 'mysql_user'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'mysql_user'@'127.0.0.1';
SQL
mariadb -uroot opendb < src/main/resources/schema-mysql.sql
