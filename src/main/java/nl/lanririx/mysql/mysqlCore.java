package nl.lanririx.mysql;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import nl.lanririx.sqllitelib.sqlCore;

/**
 * The same statements as sqlCore, over a connection to a MySQL server. The server must fold the
 * case of table names (lower_case_table_names=1), since the queries name the table both Skillz and
 * skillz.
 */
public class mysqlCore extends sqlCore {
	public mysqlCore(Logger log, String host, String port, String database, String user, String password) throws SQLException {
		super(log, DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password));
	}
}
