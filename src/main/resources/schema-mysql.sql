-- Tables of CellcomEnv.CP_205_MYSQL (database opendb): InsertOrg, Main and the mail service.
CREATE TABLE IF NOT EXISTS t_organization_oa (
	org_id VARCHAR(64) PRIMARY KEY,
	org_name VARCHAR(255),
	short_name VARCHAR(255),
	up_org_id VARCHAR(64),
	note VARCHAR(1000),
	org_type VARCHAR(16),
	org_area VARCHAR(64),
	show_order FLOAT
);

CREATE TABLE IF NOT EXISTS t_user_oa (
	account_name VARCHAR(64),
	chs_name VARCHAR(64),
	position_id INT,
	email_address VARCHAR(128),
	office_phone VARCHAR(64),
	mobile_phone VARCHAR(64),
	phs_phone VARCHAR(64),
	fax VARCHAR(64),
	others VARCHAR(255),
	mail_server VARCHAR(128),
	mail_file VARCHAR(255),
	foward_address VARCHAR(255),
	sapid VARCHAR(64),
	expire_date DATETIME,
	display_order FLOAT,
	status_type INT,
	created_date DATETIME,
	last_update_date DATETIME,
	comment VARCHAR(1000),
	org_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_email (
	id INT AUTO_INCREMENT PRIMARY KEY,
	status CHAR(1),
	tolist VARCHAR(1000),
	cclist VARCHAR(1000),
	bclist VARCHAR(1000),
	subject VARCHAR(255),
	content TEXT,
	adjucts VARCHAR(1000),
	is_html CHAR(1)
);

CREATE TABLE IF NOT EXISTS t_email_sender (
	id INT PRIMARY KEY,
	smtp_server VARCHAR(128),
	smtp_port VARCHAR(8),
	username VARCHAR(64),
	password VARCHAR(64),
	domain VARCHAR(128)
);
