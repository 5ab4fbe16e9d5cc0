/*
 * Stand-in for Oracle's JDBC driver and its server, which cannot run here. It accepts the thin
 * URLs jdbc:oracle:thin:@HOST:PORT:SID and hands the work on to H2: the embedded database file
 * named after the SID in the working directory, in H2's Oracle mode, with the caller's user and
 * password, and the schema of salgrade.sql. HOST and PORT name no server here and are not used.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String sid = url.substring(url.lastIndexOf(':') + 1);
		// H2's driver is taken directly, so that it is found under Maven's class loader too.
		return new org.h2.Driver().connect("jdbc:h2:./" + sid
				+ ";MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:salgrade.sql'", info);
	}

	public boolean acceptsURL(String url) {
		// Only the @HOST:PORT:SID form matches here, whereas Oracle's driver also accepts other
		// URLs, such as @//HOST:PORT/SERVICE.
		return url != null && url.matches("jdbc:oracle:thin:@[^:]+:\\d+:\\w+");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
