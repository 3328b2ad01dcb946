-- Tables of the Oracle entries (CellcomEnv.CP_ALIYUN_ORACLE): CreateForm, MyGenFields, TestJDBC.
CREATE SCHEMA IF NOT EXISTS workflow;

CREATE TABLE IF NOT EXISTS workflow.t_form_templet_config (
	form_templet_config_id NUMBER(12),
	form_templet_id NUMBER(12),
	field_index NUMBER(8),
	field_name VARCHAR2(64),
	field_type VARCHAR2(32),
	field_type_flag NUMBER(2),
	is_valid NUMBER(1),
	display_name VARCHAR2(128),
	second_deal_type NUMBER(2),
	second_deal_index NUMBER(12)
);

CREATE TABLE IF NOT EXISTS t_qd_submit_bak (
	account VARCHAR2(64)
);
