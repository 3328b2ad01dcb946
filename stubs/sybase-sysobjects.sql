-- Stand-in for Sybase's sysobjects, which cn.obdarix.db.sybase.JDBCSybase reads: a view over H2's
-- information_schema giving name and type ('U' user table, 'V' view, 'P' procedure, 'SF' function,
-- 'S' for this view itself) of the objects that really exist in the current schema.
-- Loaded by the jdbc.url: ...;INIT=RUNSCRIPT FROM 'stubs/sybase-sysobjects.sql'
CREATE OR REPLACE VIEW sysobjects AS
SELECT table_name AS name,
	CASE WHEN table_name = 'SYSOBJECTS' THEN 'S' WHEN table_type = 'VIEW' THEN 'V' ELSE 'U' END AS type
FROM information_schema.tables WHERE table_schema = CURRENT_SCHEMA
UNION ALL
SELECT routine_name, CASE routine_type WHEN 'PROCEDURE' THEN 'P' ELSE 'SF' END
FROM information_schema.routines WHERE routine_schema = CURRENT_SCHEMA;
