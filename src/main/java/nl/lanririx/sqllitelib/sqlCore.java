package nl.lanririx.sqllitelib;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * One JDBC connection that runs the plugin's statements; this class opens it on a SQLite file.
 * Each query may take values for its ? marks. A failing statement is logged and gives null.
 */
public class sqlCore {
	private final Logger log;
	private final Connection connection;

	public sqlCore(Logger log, File file) throws SQLException {
		this(log, DriverManager.getConnection("jdbc:sqlite:" + file.getPath()));
	}

	protected sqlCore(Logger log, Connection connection) {
		this.log = log;
		this.connection = connection;
	}

	/** Whether the table can be read. */
	public boolean checkTable(String table) {
		try (Statement statement = connection.createStatement()) {
			statement.executeQuery("SELECT * FROM " + table + " LIMIT 1").close();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/** Runs any statement; gives the rows of a query, and null for other statements. */
	public ResultSet sqlQuery(String query, Object... values) {
		try {
			PreparedStatement statement = connection.prepareStatement(query);
			for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
			if (statement.execute()) return statement.getResultSet();
			statement.close();
			return null;
		} catch (SQLException e) {
			log.severe("[Skillz] " + e.getMessage() + " in: " + query);
			return null;
		}
	}

	public void insertQuery(String query, Object... values) {
		sqlQuery(query, values);
	}

	public void updateQuery(String query, Object... values) {
		sqlQuery(query, values);
	}
}
