-- Stand-in for the Oracle data dictionary that cn.obdarix.db.generate.GeneratePojo reads
-- (user_tab_cols, user_constraints, user_cons_columns): views over H2's own information_schema, for an
-- H2 database in Oracle mode, giving Oracle's column names and type names for the tables that really
-- exist in the current schema. data_length of a NUMBER is its precision here (Oracle itself gives 22).
-- Loaded by the jdbc.url: ...;MODE=Oracle;INIT=RUNSCRIPT FROM 'stubs/oracle-dictionary.sql'
CREATE OR REPLACE VIEW user_tab_cols AS
SELECT table_name, column_name,
	CASE data_type
		WHEN 'CHARACTER VARYING' THEN 'VARCHAR2'
		WHEN 'CHARACTER' THEN 'CHAR'
		WHEN 'NUMERIC' THEN 'NUMBER'
		WHEN 'DECFLOAT' THEN 'NUMBER'
		WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB'
		WHEN 'BINARY LARGE OBJECT' THEN 'BLOB'
		WHEN 'TIMESTAMP' THEN CASE datetime_precision WHEN 0 THEN 'DATE' ELSE 'TIMESTAMP(' || datetime_precision || ')' END
		ELSE data_type END AS data_type,
	COALESCE(numeric_precision, LEAST(character_maximum_length, 4000)) AS data_length,
	numeric_scale AS data_scale,
	ordinal_position AS column_id
FROM information_schema.columns WHERE table_schema = CURRENT_SCHEMA;

CREATE OR REPLACE VIEW user_constraints AS
SELECT constraint_name, table_name,
	CASE constraint_type WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U' WHEN 'FOREIGN KEY' THEN 'R' ELSE 'C' END AS constraint_type
FROM information_schema.table_constraints WHERE table_schema = CURRENT_SCHEMA;

CREATE OR REPLACE VIEW user_cons_columns AS
SELECT constraint_name, table_name, column_name, ordinal_position AS position
FROM information_schema.key_column_usage WHERE table_schema = CURRENT_SCHEMA;
